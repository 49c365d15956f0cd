/*
 * Result callback for UserRegisterTwoActivity that shows the server's reason message as a short
 * toast whatever the status code, and changes nothing else.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.sync.ResultCallback;

final class RegisterErrorCallback implements ResultCallback {
	
	@SuppressWarnings("synthetic-access")
	RegisterErrorCallback(UserRegisterTwoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onResult(int statusCode, String reasonMessage, Object data) {
		activity.showShortToast(reasonMessage);
	}
	
	final UserRegisterTwoActivity activity;
	
}
