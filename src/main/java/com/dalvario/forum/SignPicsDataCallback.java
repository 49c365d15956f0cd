/*
 * Response handler for the SignPicsActivity list, built with the ListenerType of the load it
 * answers.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class SignPicsDataCallback implements ResponseListener {

    private final SignPicsActivity activity;
    private final ListenerType type;

    SignPicsDataCallback(SignPicsActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // Any code counts as success here. onLoadComplete runs first, and the adapter is notified
        // only after onDataLoaded has run.
        activity.listView.onLoadComplete(true);
        activity.onDataLoaded(type, data);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.listView.onLoadComplete(false);
    }
}
