package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;

final class VerifyCodeCallback implements ResponseListener {// 验证码回调
    final RegisterOneActivity activity;

    VerifyCodeCallback(RegisterOneActivity paramRegisterOneActivity) {
        this.activity = paramRegisterOneActivity;
    }

    @Override
    public final void onSuccess(int paramInt, String paramString, Object paramObj) {
        activity.progressDialog.dismiss();
        if (paramInt == 0) {
             this.activity.verifyCodeModel.parseVerify(paramObj);
             this.activity.serverVerifyCode = this.activity.verifyCodeModel.verify;
             this.activity.showShortToast(paramString);
             this.activity.countDownTimer = this.activity.new CodeCountDownTimer();
             this.activity.countDownTimer.start();
        }else activity.showShortToast(paramString);
    }

    @Override
    public void onFailure(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
    }
}
