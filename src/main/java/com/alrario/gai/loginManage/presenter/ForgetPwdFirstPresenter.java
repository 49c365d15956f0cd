/*
 * Backs the first forgot-password page: it reads the phone number from the PhoneProvider and asks
 * ForgetPwdSendCode to send a code of the given type, passing itself as the ViewCallback. Every
 * callback method is empty, so the no-network message and the success notice have no effect here.
 * The page switch and the failure toast come from OpenNextPageCallback.
 */
package com.alrario.gai.loginManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.login.ForgetPwdSendCode;
import com.alrario.gai.loginManage.view.PhoneProvider;

public final class ForgetPwdFirstPresenter implements ViewCallback {

	private PhoneProvider view;

	private ForgetPwdSendCode model;

	public ForgetPwdFirstPresenter(PhoneProvider view) {
		this.view = view;
		// If the view is not a Context, the model stays null and sendVerifyCode throws.
		if (view instanceof Context) {
			model = new ForgetPwdSendCode((Context) view);
		}
	}

	public void sendVerifyCode(int type) {
		String phoneNum = view.getPhoneNum();
		model.setPhoneNumber(phoneNum);
		model.sendVerifyCode(type, this);
	}

	@Override
	public void showToast(String message) {

	}

	@Override
	public void showProgress(String message) {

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
