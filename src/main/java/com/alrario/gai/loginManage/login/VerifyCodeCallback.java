/*
 * Handles the reply to the verification-code request from LoginService.requestVerifyCode. On code
 * 0 it opens the second registration step with the phone number, the password and the source
 * markers in a Bundle, then shows the empty state. For every code, success included, it then shows
 * the server's message.
 */
package com.alrario.gai.loginManage.login;

import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.sync.ResultCallback;
import com.alrario.gai.user_info.UserRegisterTwoActivity;

final class VerifyCodeCallback implements ResultCallback {
    final LoginService owner;
    final String phoneNum;
    final String password;
    final ViewCallback callback;
    VerifyCodeCallback(LoginService owner, String phoneNum, String password, ViewCallback callback) {
        this.owner = owner;
        this.phoneNum = phoneNum;
        this.password = password;
        this.callback = callback;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        // Only code 0 has a case; any other code goes straight to the message.
        switch (code) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("from", "from_user_reg_phone_num");
                bundle.putString("from_qq_mobile", "mobile");
                bundle.putString("phone_num", this.phoneNum);
                bundle.putString("pwd", this.password);
                this.callback.startActivity(UserRegisterTwoActivity.class, bundle);
                this.callback.showEmpty();
                break;
        }
        this.callback.showProgress(message);
    }
}
