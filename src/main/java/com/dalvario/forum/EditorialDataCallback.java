/*
 * Sends every user-info payload to SetIEditorialActivity.handleUserInfo, from both data callbacks
 * and from onSuccess whatever its status. Unlike EditorialCallback, onFailure shows nothing to the
 * user.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class EditorialDataCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;

    EditorialDataCallback(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccessData(Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }

    @Override
    public final void onFailureData(Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
}
