/*
 * Handles the server reply to saving a hometown. On code 0 it stores the activity's birthCity and
 * the returned id in the login session; on failure it clears the stored hometown, resets the label
 * and shows the error.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class HometownResultCallback implements ResponseListener {
    final SetIEditorialTwoActivity activity;

    HometownResultCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    // 家乡结果
    @Override
    public final void onSuccess(int code, String msg, Object data) {
        // A non-zero code in onSuccess leaves the session unchanged and shows nothing.
        if (code == 0) {
            int tid = NetClient.optJsonInt(data, "data");
            BaseApp.userSession.setLoginString("hometown",
                    this.activity.birthCity);
            BaseApp.userSession.setLoginInt("hometownTid", tid);
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        BaseApp.userSession.setLoginString("hometown", "");
        this.activity.hometownText.setText("未选择");
        this.activity.progressDialog.showMessage(msg);
    }
}
