/*
 * Handles the server reply to a QQ login started by LoginHandler. Code 0 saves the session and
 * runs the post-login setup. Code -6 sends the QQ profile to registration. Any other code restores
 * the screen so the user can retry.
 */
package com.dalvario.dgq.login;

import android.content.Intent;

import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 请求登录结果Callback。
 */
final class LoginResultCallback implements ResponseListener {

    private final LoginHandler handler;

    LoginResultCallback(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int code, String replyMsg, Object data) {
        handler.activity.progressDialog.dismiss();
        switch (code) {
            case 0:
                // The session is saved before the broadcast and before the uid reads below.
                BaseApp.userSession.saveLoginResult(data);
                LoginActivity.sendLoginSocketBroadcast(handler.activity);
                // cidbind is read from the top level of the reply, unlike LoginCallback, which
                // reads cid under results.
                final int cidbind = NetClient.optJsonInt(data, "cidbind");
                handler.activity.appHelper.setInt("cidbind", cidbind);
                handler.activity.showShortToast(replyMsg);
                LoginActivity.updateAvatar(handler.activity);
                handler.activity.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
                handler.activity.messageStore.clearTempMessages(BaseApp.userSession.uid);
                handler.activity.friendStore.getFriends(BaseApp.userSession.uid);
                // Only the front cover source gets finishLoginToMain(); the screen finishes in every
                // case.
                if (handler.activity.fromContext == FromContext.FrontCoverActivity) {
                    LoginActivity.finishLoginToMain(handler.activity);
                }
                handler.activity.appHelper.setBoolean("isfirstentry", false);
                handler.activity.finish();
                break;
            case -6:
                // open the register page with the QQ profile.
                Intent intent = new Intent();
                // These fields hold what LoginHandler and QqAvatarLoader stored: phone has the
                // openId, password the nickname, avatarPath the figureurl_qq_2 URL and userName
                // the saved avatar file path. Gender "男" maps to 1, while "女" or anything else
                // maps to 0. This branch leaves the login screen open.
                intent.setClass(handler.activity, RegisterTwoActivity.class);
                intent.putExtra("QQ_openid", handler.activity.phone);
                intent.putExtra("QQ_nickname", handler.activity.password);
                intent.putExtra("QQ_ImageUrl", handler.activity.avatarPath);
                intent.putExtra("QQ_UserSex", handler.activity.verifyCode.equalsIgnoreCase("男") ? 1 : 0);
                intent.putExtra("QQ_ImagePath", handler.activity.userName);
                handler.activity.startActivity(intent);
                break;
            default:
                if (replyMsg != null)
                    handler.activity.showShortToast(replyMsg);
                // After loginTimer is cancelled, both views are made clickable here directly, the
                // same state the blink timer's onFinish restores.
                if (handler.activity.loginTimer != null)
                    handler.activity.loginTimer.cancel();
                handler.activity.qqLoginView.setClickable(true);
                handler.activity.loginButton.setClickable(true);
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Object data) {
        // A transport failure only closes the dialog; the views and the timer are not reset.
        handler.activity.progressDialog.dismiss();
    }

}
