/*
 * Handles messages for LoginManager.messageHandler. For what 0, UserSession syncs the profile
 * JSON, and any non-empty logo URL it returns is downloaded silently with replies sent back to
 * this same handler. For what 801, the "savePath" string in the data bundle is stored under
 * "userQQLogo". Other codes are ignored.
 */
package com.alrario.gai.loginManage.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrario.gai.dbmanager.UserSession;

final class LoginManagerHandler extends Handler {
    final LoginManager manager;

    LoginManagerHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Log.i("Loging_ActivityMsgwhat:", "" + message.what);
        String savePath;
        switch (message.what) {
            case 0:
                String logoUrl = UserSession.syncProfileFromJson(message.obj);
                // An empty URL means there is nothing to download.
                if (logoUrl.length() > 0) {
                    this.manager.downloadManager.downloadSilently(logoUrl, this.manager.messageHandler, "");
                    return;
                }
                return;
            case 801:
                savePath = message.getData().getString("savePath");
                this.manager.settingsStore.put("userQQLogo", savePath);
                return;
            default:
                return;
        }
    }
}
