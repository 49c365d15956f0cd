/*
 * Connects a registration and login screen to QQ and credential login. The view must be both a
 * Context and an Activity for the ShareHelper and LoginService to be built, and every other call
 * relies on them. Results come back through the ViewCallback methods, which this class maps onto
 * RegisterView actions. showHint decides where the user goes after a successful login from
 * BaseApp.loginFrom and loginMode.
 */
package com.alrario.gai.loginManage.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.login.LoginManager;
import com.alrario.gai.loginManage.login.LoginService;
import com.alrario.gai.loginManage.view.RegisterView;
import com.alrario.gai.share.ShareHelper;

/**
 * 自动登录
 *
 */
public final class AutoLoginPresenter implements ViewCallback {


    /**
     * showHint compares this with "mobile"; any other value, including the initial empty string,
     * takes the cache-clearing branch.
     */
    private String loginMode = "";


    private RegisterView view;

    /**
     * qq帐号登陆
     */
    private ShareHelper model;
    /**
     * 常规登录
     */
    private LoginService loginModel;

    public AutoLoginPresenter(RegisterView view) {
        this.view = view;
        if (view instanceof Context && view instanceof Activity) {
            model = new ShareHelper((Context) view, (Activity) view);
            loginModel = new LoginService((Context) view);
        }
    }

    public void startLogin(Context ctx) {
        // The operation is logged before the network check, so taps made while offline are
        // recorded too.
        loginModel.dbHelper.logOperationNoRemark("007", OP_type.onClick);
        if (DeviceUtil.isNetworkConnected(ctx)) {
            loginModel.fetchQQUserInfo(model, this);
        } else {
            view.showToast("请检查您的网络连接！");
        }
    }

    public void loginWithCredentials(Context ctx, int type, String num, String pwd) {
        loginModel.requestVerifyCode(ctx, type, num, pwd, this);
    }

    public void redirectFrom(String intentFrom) {
        // The match ignores case, and a null intentFrom throws. The page closes in every case,
        // after the main page has been started when the value matches.
        if (intentFrom.equalsIgnoreCase("frontCoverActivity")) {// 判断上一个页面
            view.startPage(MainFragmentActivity.class);
        }
        view.closePage();
    }

    @Override
    public void showToast(String message) {
        // The names cross here: showToast goes to the error display and showProgress goes to the
        // toast.
        view.showError(message);
    }

    @Override
    public void showProgress(String message) {
        view.showToast(message);
    }

    @Override
    public void hideProgress() {
        view.dismissDialog();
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

    }

    @Override
    public void bindItem(LoginInfo item, int resKey) {
        // A new LoginManager is built with the view's context on each call.
        new LoginManager((Context) view).loadOvertimeData(item, resKey, this);
    }

    @Override
    public void showHint(int errorCode) {
        if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
            view.startPage(MainFragmentActivity.class);
            loginModel.fetchLoginData();
        } else {
            if (loginMode.equals("mobile")) {
                loginModel.refreshAloneData();
            } else {
                loginModel.clearAloneCache();
            }
        }
        view.closePage();
    }
}
