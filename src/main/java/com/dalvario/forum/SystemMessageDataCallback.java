/*
 * Response handler for the SystemMessageActivity list, built with the ListenerType of the load it
 * answers.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class SystemMessageDataCallback implements ResponseListener {

    private final SystemMessageActivity activity;
    private final ListenerType type;

    SystemMessageDataCallback(SystemMessageActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // Only code 0 completes the load and passes the data to onDataLoaded. Other codes leave
        // onLoadComplete uncalled, yet the adapter is notified on every success.
        switch (code) {
            case 0:
                activity.listView.onLoadComplete(true);
                activity.onDataLoaded(type, data);
                break;
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.listView.onLoadComplete(false);
    }
}
