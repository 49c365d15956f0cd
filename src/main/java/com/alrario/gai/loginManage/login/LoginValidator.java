/*
 * Checks login input and network state and reports only the first problem through the view's
 * showProgress. It sends no request and returns nothing, so callers cannot tell from it whether
 * the checks passed.
 */
package com.alrario.gai.loginManage.login;

import android.content.Context;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.base.DeviceUtil;

public final class LoginValidator {
    private Context context;

    public LoginValidator(Context context) {
        this.context = context;
    }

    public final void validateCredentials(String phone, String pwd, ViewCallback vw) {
        if (!DeviceUtil.isNetworkConnected(this.context)) {
            vw.showProgress("请检查您的网络连接！");
            return;
        }
        if (phone.length() != 11) {
            vw.showProgress("手机号码长度不正确");
            return;
        }
        // A password of exactly 6 characters passes.
        if (pwd.length() < 6) {
            vw.showProgress("密码长度必须大于6位");
        }
    }

    public final void checkNetwork(ViewCallback vw) {
        if (!DeviceUtil.isNetworkConnected(this.context)) {
            vw.showProgress("请检查您的网络连接！");
        }
    }
}
