/*
 * Handles the password reset reply for FindPwdTwoActivity: code 0 shows the message, opens
 * Loging_Activity and closes the reset screen, and any other code only shows the message. A
 * transport failure just dismisses the dialog without a message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class FindPwdResetCallback implements ResponseListener {
	
	private final FindPwdTwoActivity activity;
	
	FindPwdResetCallback(FindPwdTwoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int code, String msg, Object result) {
		activity.progressDialog.dismiss();
		if (code == 0) {
			activity.showShortToast(msg);
			activity.openActivity(Loging_Activity.class);
			activity.finish();
		} else {
			activity.showShortToast(msg);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, Object data) {
		activity.progressDialog.dismiss();
	}
	
}
