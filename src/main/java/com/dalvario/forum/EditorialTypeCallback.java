/*
 * Feeds a list reply to SetIEditorialActivity.handleTolkResult, passing along with each payload
 * the ListenerType given at construction. It also switches the list's load-more on or off
 * depending on which callback fires.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class EditorialTypeCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;
    final ListenerType type;

    EditorialTypeCallback(SetIEditorialActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.type = listenerType;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        // Only status 0 re-enables load-more and passes the data on. Any other status leaves the
        // list untouched.
        if (status == 0) {
            this.activity.tolkListView.setLoadMoreEnabled(true);
            this.activity.handleTolkResult(this.type, data);
        }
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
        this.activity.tolkListView.setLoadMoreEnabled(false);
    }

    @Override
    public final void onSuccessData(Object data) {
        this.activity.handleTolkResult(this.type, data);
    }

    @Override
    public final void onFailureData(Object data) {
        this.activity.tolkListView.setLoadMoreEnabled(true);
        this.activity.handleTolkResult(this.type, data);
    }
}
