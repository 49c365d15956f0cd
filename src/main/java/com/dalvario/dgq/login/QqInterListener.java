/*
 * Receives the QQ user-info reply for LoginQQInterActivity. onComplete posts the response to the
 * handler as message 0 and starts QqInterAvatarLoader on the same response, so the login request
 * and the avatar download run independently. Cancelling clears the pending logout and stores the
 * cancel text in openId.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqInterListener implements IUiListener {
    
    final LoginQQInterActivity activity;
    
    QqInterListener(LoginQQInterActivity activity) {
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
        new QqInterAvatarLoader(this, response).start();
    }

    @Override
    public void onCancel() {
        LoginQQInterActivity.clearNeedLogout();
        activity.openId = "登录取消";
        Bundle resp = new Bundle();
        resp.putInt("status", activity.loginCode);
        resp.putString("msg", activity.openId);
    }
    
}
