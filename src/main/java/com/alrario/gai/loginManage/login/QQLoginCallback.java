/*
 * Handles the server reply to the QQ login sent by QQInfoCallback. Code 0 passes the data to
 * LoginService.handleQQLoginResult with a QQLoginResultListener; other codes show the server's
 * message.
 */
package com.alrario.gai.loginManage.login;

import com.alrario.gai.sync.ResultCallback;

final class QQLoginCallback implements ResultCallback {
    final QQInfoCallback parent;
    QQLoginCallback(QQInfoCallback parent) {
        this.parent = parent;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        if (code == 0) {
            this.parent.owner.handleQQLoginResult(data, new QQLoginResultListener(this));
        } else {
            this.parent.callback.showProgress(message);
        }
    }
}
