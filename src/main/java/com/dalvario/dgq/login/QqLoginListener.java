/*
 * Receives the QQ user-info reply for LoginActivity. onComplete posts the response to the handler
 * as message 0 for the login request and starts QqAvatarLoader on the same response, so both run
 * at once. onCancel clears the pending logout and puts the cancel text in cancelMessage.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ登录结果监听器。
 */
final class QqLoginListener implements IUiListener {
    
    final LoginActivity activity;
    
    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onComplete(Object response) {
        final Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        activity.handler.sendMessage(msg);
        // load user avatar in another thread.
        new QqAvatarLoader(this, response).start();
    }

    @Override
    public void onCancel() {
        LoginActivity.clearPendingLogout();
        activity.cancelMessage = "登录取消";
        Bundle resp = new Bundle();
        resp.putInt("status", activity.retryFlag);
        resp.putString("msg", activity.cancelMessage);
    }
    
}
