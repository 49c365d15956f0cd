package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Success and failure payloads both go to editorialdata. A plain onFailure does nothing, so the
 * screen stays as it was.
 */
final class EditorialDataCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;

    EditorialDataCallback(SetIEditorialActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccessData(Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }

    @Override
    public final void onFailureData(Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
    }
}
