/*
 * Routes an editorial user-info reply to SetIEditorialActivity.handleUserInfo. Both data callbacks
 * and onSuccess pass the payload on regardless of status, while onFailure only shows the server
 * message as a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class EditorialCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;

    EditorialCallback(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
        this.activity.showShortToast(msg);
    }

    @Override
    public final void onSuccessData(Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }

    @Override
    public final void onFailureData(Object data) {
        SetIEditorialActivity.handleUserInfo(this.activity, data);
    }
}
