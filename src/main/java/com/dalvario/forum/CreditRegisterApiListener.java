/*
 * Handles the claim reply on CreditWebView. Status 0 greys out and disables the claim button,
 * stores a positive "money" value from the reply in the session, caches the ad-list URL under
 * "webviewOnResumeUrl", starts MainRegistrationActivity with the ad amount and sets result 601.
 * Any other status, and any failure, shows the message.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class CreditRegisterApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CreditWebView activity;

	CreditRegisterApiListener(
			com.dalvario.forum.CreditWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {

		if (status == 0) {
			activity.adGetMoneyButton
					.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.adGetMoneyButton.setEnabled(false);
			int money = com.dalvario.dgq.net.RequestManager
					.optIntFromJson(data, "money");
			// A value of zero or less leaves the session's money unchanged.
			if (money > 0)
				BaseApp.userSession.setLoginInt("money", money);

			Intent intent = new Intent(activity.context,
					MainRegistrationActivity.class);
			intent.putExtra("isregesition", 2);
			// adMoney must hold an integer string, because Integer.parseInt throws
			// NumberFormatException on anything else before the activity starts.
			intent.putExtra("money",
					Integer.parseInt(activity.adMoney));
			intent.putExtra("num", 0);
			BaseApp.getInstance().putCacheObject(
					"webviewOnResumeUrl",
					com.dalvario.dgq.base.UrlConfig
							.buildAdListUrl());
			activity.startActivity(intent);
			activity.setResult(601);
		} else {
			activity.showShortToast(msg);
		}

	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {

		activity.showShortToast(msg);
	}

}
