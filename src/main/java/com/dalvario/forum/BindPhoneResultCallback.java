/*
 * Handles the server reply to a bind or unbind request. Both outcomes dismiss the loading
 * indicator and toast the message. Success also stores the mobile value in the user session and
 * closes the screen.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class BindPhoneResultCallback implements ResponseListener {
	final BundPhoneActivity activity;

	BindPhoneResultCallback(BundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		BundPhoneActivity.dismissLoading(activity);
		activity.showLongToast(message);
		// isBind picks the stored value: the bound number when binding, "0" otherwise.
		if (activity.isBind) {
			BaseApp.userSession.setLoginString("mobile", activity.bindNumber);
		} else {
			BaseApp.userSession.setLoginString("mobile", "0");
		}

		// The screen closes only on success; after a failure the user stays on it.
		activity.finish();
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showLongToast(message);
		BundPhoneActivity.dismissLoading(activity);
	}
}
