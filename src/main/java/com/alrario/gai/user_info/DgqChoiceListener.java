/*
 * Network response listener that updates UserRegisterTwoActivity.canResend from the reply;
 * RegisterResultCallback later forwards that flag as the is_reg_dgq extra.
 */
package com.alrario.gai.user_info;

import com.dalvario.dgq.net.ResponseListener;

final class DgqChoiceListener implements ResponseListener {
	
	@SuppressWarnings("synthetic-access")
	DgqChoiceListener(UserRegisterTwoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public void onFailure(int status, String msg, Object data) {
		activity.canResend = true;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public void onSuccess(int errorNo, String showError, Object obj) {
		// errorNo 0 clears the flag and -1 sets it; any other code leaves the previous value in
		// place.
		switch (errorNo) {
			case 0:
				activity.canResend = false;
				break;
			case -1:
				activity.canResend = true;
				break;
			default:
				break;
		}
	}
	
	final UserRegisterTwoActivity activity;
	
}
