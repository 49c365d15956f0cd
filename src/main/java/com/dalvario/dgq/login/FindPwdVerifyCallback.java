package com.dalvario.dgq.login;

import android.content.Intent;
import android.util.Log;

import com.dalvario.dgq.net.ResponseListener;

/**
 * The Verify result handler class.
 */
final class FindPwdVerifyCallback implements ResponseListener {
	
	private final FindPwdOneActivity activity;
	
	FindPwdVerifyCallback(FindPwdOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object result) {
		activity.progressDialog.dismiss();
		if (code == 0) {
			activity.verifyCodeModel.parseVerify(result);
			// verifyServer takes the parsed verify value. It is passed on
			// as "verify_server", and phone is passed as "phone_num".
			activity.verifyServer = activity.verifyCodeModel.verify;
			Log.i("verify", activity.verifyServer);
			activity.showShortToast(msg);
			Intent intent = new Intent();
			intent.setClass(activity, FindPwdTwoActivity.class);
			intent.putExtra("phone_num", activity.phone);
			intent.putExtra("verify_server", activity.verifyServer);
			activity.startActivity(intent);
			// finish() takes this step off the back stack, so Back from the next step does not
			// return here.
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
