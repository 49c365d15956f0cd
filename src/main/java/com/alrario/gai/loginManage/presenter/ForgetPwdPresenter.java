/*
 * Backs the reset-password page by passing masking, code sending and the reset request to
 * ForgetPwdResetPresenter and mapping its callbacks onto ForgetPwdTwoView. Both showProgress and
 * showToast end as toasts, showEmpty starts the resend timer and showHint returns to the login
 * page.
 */
package com.alrario.gai.loginManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.login.ForgetPwdResetPresenter;
import com.alrario.gai.loginManage.view.ForgetPwdTwoView;

/**
 * 重设密码
 *
 */
public final class ForgetPwdPresenter implements ViewCallback {

	private ForgetPwdTwoView view;

	private ForgetPwdResetPresenter model;

	public ForgetPwdPresenter(ForgetPwdTwoView view) {
		this.view = view;
		// The cast is unconditional, so a view that is not a Context throws ClassCastException
		// here.
		model = new ForgetPwdResetPresenter((Context) this.view);
	}

	public void updateMaskedPhone(String phoneNum) {
		model.setPhoneNumber(phoneNum);
		// For a number shorter than 11 characters the masked value stays as it was, null on first
		// use, and that value is what is shown.
		view.showMobile(model.getMaskedPhoneNumber());
	}

	public void requestVerifyCode() {
		model.sendVerifyCode(this);
	}

	public void resetPassword(String randNum, String pwd1, String pwd2) {
		model.resetPassword(randNum, pwd1, pwd2, this);
	}

	@Override
	public void showToast(String message) {
		view.showToast(message);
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

	/**
	 * SendCodeCallback calls this after a code is sent: the resend countdown starts.
	 */
	@Override
	public void showEmpty() {
        view.startResendTimer();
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
        view.returnToLogin();
	}

}
