/*
 * Handles the reply to the passcode request of the mobile login. On success it hashes the returned
 * passcode and sends the actual login. That reply goes to MobileLoginResultHandler, which reads
 * this object's owner, phone and activity. On failure with code 4 it opens the registration screen
 * for the phone number.
 */
package com.alrario.gai.alone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.crypto.CredentialHasher;

final class MobileLoginCallback implements ResponseListener {
	final LoginHelper owner;
	final String phone;
	final Activity activity;

	MobileLoginCallback(final LoginHelper owner, final String phone, final Activity activity) {
		this.owner = owner;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String content, Object results) {
		String passcode = JsonUtil.getString(results, "results");
		// The passcode returned by the server is hashed with a fixed key and sent back as the
		// verify code.
		String verifyCode = CredentialHasher.hash(passcode, "CHANGEME");
		ApiRequest apiRequest = ApiClient.loginJjb(phone, verifyCode);
		HttpHelper.send(apiRequest, new MobileLoginResultHandler(this));
	}

	@Override
	public final void onFailure(int code, String content, Object results) {
		owner.loadingDialog.dismissDialog();
		// Code 4 starts registration. Any other failure code only closes the dialog and leaves the
		// activity running with no result set.
		if (code == 4) {
			if (activity != null)
				activity.setResult(404);
			// loadUser runs first so the stored password is filled before it goes into the bundle.
			// These extras select the mobile branch of initData in User_reg_add_Activity.
			owner.userDbManager.loadUser();
			Intent intent = new Intent();
			intent.setClass(owner.context, User_reg_add_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_reg_dgq", true);
			bundle.putString("phone_num", phone);
			bundle.putString("pwd", owner.userDbManager.password);
			bundle.putString("from", "from_salary_record_new");
			bundle.putString("from_qq_mobile", "mobile");
			intent.putExtras(bundle);
			owner.context.startActivity(intent);
		}
	}
}
