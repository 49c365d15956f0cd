/*
 * Handles the reply to the request for a password-reset verification code. Status 0 parses the
 * reply into verifyCodeModel, copies its verify value to verifyServer and shows the message.
 */
package com.dalvario.dgq.login;

import android.util.Log;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

/**
 * The answer handler class of send verify code.
 */
final class FindPwdSendCodeCallback implements ResponseListener {
	
	private final FindPwdTwoActivity activity;
	
	FindPwdSendCodeCallback(FindPwdTwoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int code, String msg, Object result) {
		activity.progressDialog.dismiss();
		if (code == 0) {
			activity.verifyCodeModel.parseVerify(result);
			activity.verifyServer = activity.verifyCodeModel.verify;
			Log.i("verify", activity.verifyServer);
			activity.showShortToast(msg);
		} else {
			// Any non-zero status resets the code button's label and colour and cancels
			// countDownTimer, so the countdown stops.
			activity.showShortToast(msg);
			activity.codeButton.setText("获取验证码");
			activity.codeButton.setEnabled(false);
			activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_gray_1690CD));
			activity.countDownTimer.cancel();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, Object data) {
		activity.progressDialog.dismiss();
	}
	
}
