/*
 * A handler tied to a RegisterTwoActivity that passes every message to the base Handler, so
 * messages posted to it get no extra handling.
 */
package com.dalvario.dgq.login;

import android.os.Handler;
import android.os.Message;

final class RegisterTwoHandler extends Handler {
    final RegisterTwoActivity activity;

    RegisterTwoHandler(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
