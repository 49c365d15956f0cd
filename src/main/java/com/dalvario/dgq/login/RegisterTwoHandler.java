package com.dalvario.dgq.login;

import android.os.Handler;
import android.os.Message;

final class RegisterTwoHandler extends Handler {
    final RegisterTwoActivity activity;

    RegisterTwoHandler(RegisterTwoActivity paramRegisterTwoActivity) {
        this.activity = paramRegisterTwoActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
