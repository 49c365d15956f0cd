/*
 * Handles the server reply to the QQ login sent by QqInterHandler. Code 0 saves the session,
 * connects the socket, stores cidbind, shows the message and saves the QQ avatar. It then
 * refreshes counters, temporary messages and friends for the new uid and closes the screen. Any
 * other code only shows the message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 请求登录结果Callback。
 */
final class QqInterResultCallback implements ResponseListener {

    private final QqInterHandler handler;

    QqInterResultCallback(QqInterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int code, String replyMsg, Object data) {
        handler.activity.progressDialog.dismiss();
        switch (code) {
            case 0:
                BaseApp.userSession.saveLoginResult(data);
                LoginQQInterActivity.connectSocket(handler.activity);
                // Reads cidbind via the netClient field; the other login paths call NetClient directly.
                final int cidbind = handler.activity.netClient.optJsonInt(data, "cidbind");
                handler.activity.appHelper.setInt("cidbind", cidbind);
                handler.activity.showShortToast(replyMsg);
                LoginQQInterActivity.saveQqAvatar(handler.activity);
                handler.activity.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
                handler.activity.messageStore.clearTempMessages(BaseApp.userSession.uid);
                handler.activity.friendStore.getFriends(BaseApp.userSession.uid);
                // fromActivity is a string here, compared without regard to case, so
                // "frontcoveractivity" also matches. A null value skips onLoginSuccess, but the
                // screen still finishes.
                if (null != handler.activity.fromActivity && handler.activity.fromActivity.equalsIgnoreCase("FrontCoverActivity")) {
                    LoginQQInterActivity.onLoginSuccess(handler.activity);
                }
                handler.activity.finish();
                break;
            default:
                handler.activity.showShortToast(replyMsg);
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Object data) {
        handler.activity.progressDialog.dismiss();
    }

}
