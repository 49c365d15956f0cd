/*
 * Handles the random-nickname reply for RegisterTwoActivity. It always dismisses the progress
 * dialog. On code 0 it stores the results string as the nickname hint, fills the nickname field
 * and refreshes the view. Other codes show the server message as a toast.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.ViewUtil;

final class NicknameCallback implements ResponseListener { // 获取随机昵称的回调
    final RegisterTwoActivity activity;

    NicknameCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
        if (code == 0) {
            activity.nicknameModel.hint = JsonUtil.getString(rawData, "results");
            activity.nicknameEdit.setText(activity.nicknameModel.hint);
            ViewUtil.refresh(activity);
        } else {
            activity.showShortToast(message);
        }
    }

    @Override
    public void onFailure(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
    }
}
