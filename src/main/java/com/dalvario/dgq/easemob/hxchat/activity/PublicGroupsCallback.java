/*
 * Delivers loaded group data to PublicGroupsActivity for a refresh or a load-more, identified by
 * type, and toggles the list's load-more. onFailure disables loading and passes no data. The other
 * three paths hand blob to onDataLoaded.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class PublicGroupsCallback implements ObjectResponseListener {
    final PublicGroupsActivity activity;
    final ListenerType type;

    PublicGroupsCallback(PublicGroupsActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override // com.dalvario.dgq.net.ObjectResponseListener
    public final void onSuccess(int statusCode, String result, Object blob) {
        this.activity.listView.setLoadEnabled(true);
        this.activity.onDataLoaded(this.type, blob);
    }

    @Override // com.dalvario.dgq.net.ObjectResponseListener
    public final void onFailure(int statusCode, String result, Object blob) {
        // Load-more is disabled so the list stops requesting more pages after a failed request.
        this.activity.listView.setLoadEnabled(false);
    }

    @Override // com.dalvario.dgq.net.ObjectResponseListener
    public final void onSuccessData(Object blob) {
        // Unlike onSuccess, this path leaves the load-more state unchanged.
        this.activity.onDataLoaded(this.type, blob);
    }

    @Override // com.dalvario.dgq.net.ObjectResponseListener
    public final void onFailureData(Object blob) {
        this.activity.listView.setLoadEnabled(true);
        this.activity.onDataLoaded(this.type, blob);
    }
}
