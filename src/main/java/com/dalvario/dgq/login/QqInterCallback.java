/*
 * Handles the QQ authorisation result for LoginQQInterActivity: a JSON reply is stored with
 * saveAuthToken, and getItems runs after that.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.share.BaseShareListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqInterCallback extends BaseShareListener {

    private final LoginQQInterActivity activity;

    QqInterCallback(LoginQQInterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {
        // clearNeedLogout() runs only when needLogout is set; otherwise cancelling does nothing.
        if (LoginQQInterActivity.needLogout) {
            LoginQQInterActivity.clearNeedLogout();
        }
    }

    @Override
    protected void handleJson(JSONObject jsonObj) {
        LoginQQInterActivity.saveAuthToken(jsonObj);
        activity.getItems();
    }

}
