/*
 * Handles the server reply to the QQ login sent by QQUserInfoHandler. On code 0 it parses
 * LoginInfo. A null result shows a failure message over the content; checkBackup 1 asks the view
 * to bind as type 2; otherwise the login is saved as type "2" with the nickname and gender from
 * the QQ profile, followed by hint 2. Other codes show the server's message.
 */
package com.alrario.gai.loginManage.login;

import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.sync.ResultCallback;

final class QQLoginResultCallback implements ResultCallback {
    final QQUserInfoHandler parent;
    QQLoginResultCallback(QQUserInfoHandler parent) {
        this.parent = parent;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        if (code == 0) {
            LoginInfo loginInfo = this.parent.manager.sessionHelper.parseLoginResult(data);
            if (loginInfo == null) {
                this.parent.callback.showContent();
                this.parent.callback.showProgress("登录失败");
            } else if (loginInfo.checkBackup == 1) {
                this.parent.callback.bindItem(loginInfo, 2);
            } else {
                // The QQ profile's nickname and gender, which the registration page offers a new QQ user.
                this.parent.manager.dataManager.saveLogin(Boolean.valueOf(true), Boolean.valueOf(true), loginInfo.userId, loginInfo.authToken, this.parent.manager.nickname, "2", this.parent.manager.gender);
                this.parent.callback.showHint(2);
            }
        } else {
            this.parent.callback.showProgress(message);
        }
    }
}
