/*
 * Receives the QQ profile requested by LoginManager.initQQUserInfo. It posts the response to
 * uiHandler as what 0 and starts QQAvatarDownloadThread with the same object. Cancel and error are
 * ignored.
 */
package com.alrario.gai.loginManage.login;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQLoginUiListener implements IUiListener {
    final LoginManager manager;
    QQLoginUiListener(LoginManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onCancel() {
    }
    @Override
    public final void onComplete(Object response) {
        Message message = new Message();
        message.obj = response;
        message.what = 0;
        this.manager.uiHandler.sendMessage(message);
        new QQAvatarDownloadThread(this, response).start();
    }
    @Override
    public final void onError(UiError e) {
    }
}
