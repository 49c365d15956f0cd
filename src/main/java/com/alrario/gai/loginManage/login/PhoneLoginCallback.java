/*
 * Handles the server reply to the phone login from LoginManager.loginWithPhone. On code 0 it
 * stores the phone number and parses the reply into LoginInfo. A null result reports failure;
 * checkBackup 1 asks the view to bind the account as type 1; otherwise the login is saved as type
 * "1" and hint 1 is shown. Other codes show the server's message.
 */
package com.alrario.gai.loginManage.login;

import android.util.Log;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.sync.ResultCallback;

final class PhoneLoginCallback implements ResultCallback {
    final LoginManager manager;
    final String phoneNum;
    final String password;
    final ViewCallback callback;
    PhoneLoginCallback(LoginManager manager, String phoneNum, String password, ViewCallback callback) {
        this.manager = manager;
        this.phoneNum = phoneNum;
        this.password = password;
        this.callback = callback;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        if (code == 0) {
            // The number is stored before parsing, so it is kept even when the login fails.
            this.manager.settingsStore.put("mobile", this.phoneNum);
            LoginInfo loginInfo = this.manager.sessionHelper.parseLoginResult(data);
            if (loginInfo == null) {
                this.callback.showContent();
                this.callback.showProgress("登录失败");
            } else if (loginInfo.checkBackup == 1) {
                Log.i("WXCH", "loginInfo.CHK_Bakup:" + loginInfo.checkBackup);
                this.callback.bindItem(loginInfo, 1);
            } else {
                this.manager.dataManager.saveLogin(Boolean.valueOf(true), Boolean.valueOf(true), loginInfo.userId, loginInfo.authToken, loginInfo.nickname, "1", "");
                this.callback.showHint(1);
            }
        } else {
            this.callback.showProgress(message);
        }
    }
}
