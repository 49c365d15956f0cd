/*
 * Handles the send-code reply for ForgetPwdSendCode and moves the user to the reset page on
 * success.
 */
package com.alrario.gai.loginManage.login;

import android.content.Intent;
import android.widget.Toast;

import com.alrario.gai.loginManage.view.UserForgetPwdTwoActivity;

final class OpenNextPageCallback implements com.alrario.gai.sync.ResultCallback {
	final com.alrario.gai.loginManage.login.ForgetPwdSendCode owner;
	
	final com.dalvario.callback.ViewCallback listener;

	OpenNextPageCallback(com.alrario.gai.loginManage.login.ForgetPwdSendCode referenceEntity,
                         com.dalvario.callback.ViewCallback callback) {
		this.owner = referenceEntity;
		this.listener = callback;
	}

	/**
	 * Opens the next page once the code is sent; a failed send shows the server's message and stays.
	 */
	@Override
	public void onResult(int errorCode, java.lang.String message, java.lang.Object resultEntity) {
		if (errorCode != 0) {
			// The toast uses the owner's context directly, so failure feedback does not go through
			// the ViewCallback.
			Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(owner.context, UserForgetPwdTwoActivity.class);
		// The number travels to UserForgetPwdTwoActivity under this key, and the receiving side
		// must read the same string.
		intent.putExtra("phone_num", owner.phoneNumber);
		owner.context.startActivity(intent);
		// This runs only after startActivity, so the listener learns of success once the next page
		// has been launched.
		listener.showEmpty();
	}

}
