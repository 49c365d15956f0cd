package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Every payload path, success or failure, goes to editorialresult. Only onFailure shows a toast
 * instead.
 */
final class EditorialCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;

    EditorialCallback(SetIEditorialActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
        this.activity.showShortToast(str);
    }

    @Override
    public final void onSuccessData(Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }

    @Override
    public final void onFailureData(Object obj) {
        SetIEditorialActivity.handleUserInfo(this.activity, obj);
    }
}
