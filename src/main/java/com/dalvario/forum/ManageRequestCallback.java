/*
 * Routes the manage list response into showManage with the stored refresh or load-more type; a
 * coded failure only sets loading false, and the data-only success leaves the loading flag
 * untouched.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class ManageRequestCallback implements ObjectResponseListener {
    final JobManageActivity activity;
    final ListenerType listenerType;

    ManageRequestCallback(JobManageActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        this.activity.listView.setLoading(true);
        this.activity.showManage(obj, this.listenerType);
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        this.activity.listView.setLoading(false);
    }

    @Override
    public final void onSuccessData(Object obj) {
        this.activity.showManage(obj, this.listenerType);
    }

    @Override
    public final void onFailureData(Object obj) {
        // A data-only failure still passes its object to showManage, after setting loading true
        // exactly as the coded success path does.
        this.activity.listView.setLoading(true);
        this.activity.showManage(obj, this.listenerType);
    }
}
