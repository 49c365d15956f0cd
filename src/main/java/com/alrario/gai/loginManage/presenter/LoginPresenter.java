/*
 * Drives the main login page through LoginManager, reading the account and password from the
 * LoginView and mapping the manager's ViewCallback calls onto view actions whose names differ from
 * the callback names. showHint refreshes the login data and then continues with mobile or QQ login
 * through the LoginHelper. The view has to be a Context for the manager to exist, and an Activity
 * for showHint's logins to receive one.
 */
package com.alrario.gai.loginManage.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.alone.LoginHelper;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.login.LoginManager;
import com.alrario.gai.loginManage.view.LoginView;

public final class LoginPresenter implements ViewCallback {

	private LoginView view;

	private LoginManager model;

	private String phoneNum, phonePass;

	private Activity activity;


    public LoginPresenter(LoginView view) {
        this.view = view;
        if (view instanceof Context) {
            model = new LoginManager((Context) view);
        }
        if (view instanceof Activity) {
            activity = (Activity) view;
        }
    }

    public void login() {
        phoneNum = view.getAccount();
        phonePass = view.getPassword();
        model.loginWithPhone(phoneNum, phonePass, this);
    }

	public void attachListeners() {
		// Both calls hand this presenter to the manager, and setUiCallback runs first.
		model.setUiCallback(this);
		model.logout(this);
	}

	@Override
	public void showToast(String message) {
		// showToast passes its message to loginWithToken instead of displaying it.
		view.loginWithToken(message);
	}

	@Override
	public void showProgress(String message) {
        view.showToast(message);
	}

	@Override
	public void hideProgress() {
        view.loginQq();
	}

	@Override
	public void startActivity(Class<?> activity, Bundle bundle) {
        view.startPageWithExtras(activity, bundle);
	}

	@Override
	public void showEmpty() {
        view.closePage();
	}

	@Override
	public void setPlaceholder(Drawable drawable) {
        view.setQqIcon(drawable);
	}

	@Override
	public void showContent() {
		view.setFailResult();
	}

	@Override
	public void bindItem(LoginInfo item, int resKey) {
		model.loadOvertimeData(item, resKey, this);
	}

	@Override
	public void showHint(int errorCode) {
        // errorCode 1 continues with mobile login and 2 with QQ login, each given the stored
        // Activity; any other code only refreshes the login data.
        LoginHelper aLoginService = model.getAloneService();
		model.refreshLoginData();
        if(errorCode==1)
            aLoginService.loginByMobile(activity);
        else if(errorCode==2)
            aLoginService.loginByQq(activity);
	}

	public void cancelLogin() {
		model.initQQUserInfo();
	}

	public void loginWithType(int type) {
		model.loginByType(type, this);
	}

}
