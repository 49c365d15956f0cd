package com.dalvario.forum;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class CreditRegisterApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CreditWebView activity;

	CreditRegisterApiListener(
			com.dalvario.forum.CreditWebView paramCreditWebView) {
		this.activity = paramCreditWebView;
	}

	@Override
	public void onSuccess(int paramInt, String paramString, Object paramObject) {

		// Any nonzero code only shows the message.
		if (paramInt == 0) {
			activity.adGetMoneyButton
					.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.adGetMoneyButton.setEnabled(false);
			// The session money is updated only for a positive value.
			int money = com.dalvario.dgq.net.RequestManager
					.optIntFromJson(paramObject, "money");
			if (money > 0)
				BaseApp.userSession.setLoginInt("money", money);

			Intent localIntent = new Intent(activity.context,
					MainRegistrationActivity.class);
			localIntent.putExtra("isregesition", 2);
			// adMoney must hold a decimal integer, since parseInt throws otherwise.
			localIntent.putExtra("money",
					Integer.parseInt(activity.adMoney));
			localIntent.putExtra("num", 0);
			BaseApp.getInstance().putCacheObject(
					"webviewOnResumeUrl",
					com.dalvario.dgq.base.UrlConfig
							.buildAdListUrl());
			activity.startActivity(localIntent);
			// The result is set, but this screen stays open.
			activity.setResult(601);
		} else {
			activity.showShortToast(paramString);
		}

	}

	@Override
	public void onFailure(int paramInt, String paramString,
			Object paramObject) {

		activity.showShortToast(paramString);
	}

}
