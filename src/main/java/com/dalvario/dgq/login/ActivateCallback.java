/*
 * Handles the reply to the device-activation request. On code 0 it parses the IM configuration
 * from the payload, reloads the session's login info and then starts registration through the
 * activity.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class ActivateCallback implements ResponseListener {
    final RegisterTwoActivity activity;

    ActivateCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object rawData) {
        if (code==0) {
            activity.imConfigParser.parseImConfig(rawData);
            BaseApp.userSession.loadLoginInfo();
            activity.register();
        }
    }

    /**
     * A failed activation leaves the screen as it is, and register is not called.
     */
    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
}
