/*
 * Relays the reset-password reply: the server's message is always shown through showProgress, and
 * errorCode 0 additionally fires showHint(0), which ForgetPwdPresenter turns into a return to the
 * login page.
 */
package com.alrario.gai.loginManage.login;

final class ResetPasswordCallback implements com.alrario.gai.sync.ResultCallback {
	
	final com.alrario.gai.loginManage.login.ForgetPwdResetPresenter presenter;

	final com.dalvario.callback.ViewCallback listener;

	ResetPasswordCallback(com.alrario.gai.loginManage.login.ForgetPwdResetPresenter referenceEntity,
                          com.dalvario.callback.ViewCallback callback) {
		this.presenter = referenceEntity;
		this.listener = callback;
	}

	@Override
	public void onResult(int errorCode, java.lang.String message, java.lang.Object resultEntity) {
		listener.showProgress(message);
		if (errorCode == 0){
			listener.showHint(0);
		}
	}

}
