/*
 * Relays the send-code reply for ForgetPwdResetPresenter: on errorCode 0, showEmpty runs first and
 * ForgetPwdPresenter starts its resend timer; the message is then shown whatever the outcome.
 */
package com.alrario.gai.loginManage.login;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.sync.ResultCallback;

final class SendCodeCallback implements ResultCallback {

	final ForgetPwdResetPresenter presenter;

	final ViewCallback listener;

	SendCodeCallback(ForgetPwdResetPresenter referenceEntity, ViewCallback callback) {
		this.presenter = referenceEntity;
		this.listener = callback;
	}

	@Override
	public void onResult(int errorCode, String message, Object resultEntity) {
		if (errorCode == 0) {
			listener.showEmpty();
		}
		listener.showProgress(message);
	}
}
