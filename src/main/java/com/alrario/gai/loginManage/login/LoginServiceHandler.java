/*
 * Handles messages for LoginService.messageHandler just as LoginManagerHandler does for
 * LoginManager. For what 0, the profile JSON is synced into UserSession, and a non-empty logo URL
 * is downloaded with replies sent to this handler. For what 801, the bundle's savePath is stored
 * as "userQQLogo" through saveSetting.
 */
package com.alrario.gai.loginManage.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrario.gai.dbmanager.UserSession;

final class LoginServiceHandler extends Handler {
    final LoginService owner;
    LoginServiceHandler(LoginService owner) {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Log.i("Loging_ActivityMsgwhat:", "" + message.what);
        switch (message.what) {
            case 0:
                String url = UserSession.syncProfileFromJson(message.obj);
                if (url.length() > 0) {
                    this.owner.downloadManager.downloadSilently(url, this.owner.messageHandler, "");
                }
                break;
            case 801:
                String savePath = message.getData().getString("savePath");
                this.owner.saveSetting("userQQLogo", savePath);
                break;
        }
    }
}
