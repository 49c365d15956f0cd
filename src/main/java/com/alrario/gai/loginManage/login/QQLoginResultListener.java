/*
 * Finishes the LoginService QQ login. A LoginInfo with checkBackup 1 goes to the view for binding
 * as type 2. Any other LoginInfo is saved as a type "2" login with the server nickname and an
 * empty gender, then shown with hint 0. Errors show their message, and data that is not a
 * LoginInfo is ignored.
 */
package com.alrario.gai.loginManage.login;

import com.dalvario.callback.DataCallback;
import com.alrario.gai.loginManage.model.LoginInfo;

final class QQLoginResultListener implements DataCallback {
    final QQLoginCallback parent;
    QQLoginResultListener(QQLoginCallback parent) {
        this.parent = parent;
    }
    @Override
    public final void onData(Object data) {
        if (data instanceof LoginInfo) {
            LoginInfo loginInfo = (LoginInfo) data;
            if (loginInfo.checkBackup == 1) {
                this.parent.parent.callback.bindItem(loginInfo, 2);
            } else {
                this.parent.parent.owner.dataManager.saveLogin(Boolean.valueOf(true), Boolean.valueOf(true),
                        loginInfo.userId, loginInfo.authToken, loginInfo.nickname, "2", "");
                this.parent.parent.callback.showHint(0);
            }
        }
    }
    @Override
    public final void onError(String message) {
        this.parent.parent.callback.showProgress(message);
    }
}
