package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

/**
 * Handles the reply to a verification code request on the phone binding screen and dismisses the
 * loading indicator in every case.
 */
final class VerifyCodeCallback implements ResponseListener {
	final BundPhoneActivity activity;

	VerifyCodeCallback(BundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		BundPhoneActivity.dismissLoading(activity);
		// Status 0 stores the parsed code in phoneCache. Any other status toasts the message,
		// resets and re-enables codeButton, and cancels timer.
		switch (status) {
			case 0:
				activity.model.parseVerify(data);
				// parseVerify fills model.verify, which is then kept in phoneCache.
				activity.phoneCache = activity.model.verify;
				break;
			default:
				activity.showShortToast(message);
				activity.codeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
				activity.codeButton.setEnabled(true);
				activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_blue_1690CD));
				// The timer is cancelled here and in onFailure, so it keeps running only after
				// status 0.
				activity.timer.cancel();
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showShortToast(message);
		BundPhoneActivity.dismissLoading(activity);
		// Unlike the non-zero status branch, onFailure does not reset codeButton's text, enabled
		// state or color.
		activity.timer.cancel();
	}
}
