/*
 * Handles the channel page response: code 0 sets loading true and passes the data to showResult,
 * other codes set it false, and the adapter redraws after either; failures only set loading false.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class PostPushRequestCallback implements ResponseListener {
    final MainPostPushActivity activity;
    final ListenerType listenerType;
    final boolean reload;

    PostPushRequestCallback(MainPostPushActivity activity, ListenerType listenerType, boolean reload) {
        this.activity = activity;
        this.listenerType = listenerType;
        this.reload = reload;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        switch (code) {
            case 0:
                activity.listView.setLoading(true);
                activity.showResult(listenerType, data);
                break;
            case 1:
            default:
                activity.listView.setLoading(false);
                break;
        }
        // Redraws for every success code, including ones that added no data.
        activity.listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        activity.listView.setLoading(false);
    }
}
