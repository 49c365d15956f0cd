/*
 * Handles the SMS verification-code reply for RegisterOneActivity and always dismisses the
 * progress dialog. On code 0 it stores the parsed code value as serverVerifyCode for the Next
 * check, shows the message and starts a new 60-second countdown. Other codes only show the server
 * message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;

final class VerifyCodeCallback implements ResponseListener {// 验证码回调
    final RegisterOneActivity activity;

    VerifyCodeCallback(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
        if (code == 0) {
             this.activity.verifyCodeModel.parseVerify(rawData);
             this.activity.serverVerifyCode = this.activity.verifyCodeModel.verify;
             this.activity.showShortToast(message);
             this.activity.countDownTimer = this.activity.new CodeCountDownTimer();
             this.activity.countDownTimer.start();
        }else activity.showShortToast(message);
    }

    @Override
    public void onFailure(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
    }
}
