/*
 * Connects a MessageView to LoginValidator: loadData asks for a network check and login submits
 * the phone number and password for validation, both with this presenter as the callback. Only
 * showProgress reaches the view, as a toast; every other callback is ignored.
 */
package com.alrario.gai.loginManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.login.LoginValidator;
import com.alrario.gai.loginManage.view.MessageView;

public final class LoginViewPresenter implements ViewCallback {

	private MessageView view;

	private LoginValidator model;

	public LoginViewPresenter(MessageView view) {
		this.view = view;
		// A view that is not a Context leaves the model null, and loadData or login then throw
		// NullPointerException.
		if (view instanceof Context) {
			model = new LoginValidator((Context) view);
		}
	}

	public void loadData() {
		model.checkNetwork(this);
	}

	public void login(String phoneNum, String phonePass) {
		model.validateCredentials(phoneNum, phonePass, this);
	}

	@Override
	public void showToast(String message) {

	}

	@Override
	public void showProgress(String message) {
		view.showToast(message);
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void startActivity(Class<?> activity, Bundle bundle) {

	}

	@Override
	public void showEmpty() {

	}

	@Override
	public void setPlaceholder(Drawable drawable) {

	}

	@Override
	public void showContent() {

	}

	@Override
	public void bindItem(LoginInfo item, int resKey) {

	}

	@Override
	public void showHint(int errorCode) {

	}

}
