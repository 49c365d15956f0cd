/*
 * Carries the reply to a list request for DownLoadAPPActivity back to the activity, with the
 * adapter, backing list, load type and position captured when the request was made. Only a zero
 * status code is treated as a usable page.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.DownLoadAppAdapter2;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class DownloadAppCallback implements ResponseListener {
    final DownLoadAPPActivity activity;
    final AutoListView listView;
    final DownLoadAppAdapter2 adapter;
    final List items;
    final ListenerType listenerType;
    final int position;

    DownloadAppCallback(DownLoadAPPActivity activity, AutoListView listView, DownLoadAppAdapter2 adapter, List items, ListenerType listenerType, int position) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.items = items;
        this.listenerType = listenerType;
        this.position = position;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        // A nonzero code arriving in onSuccess is ignored entirely, so on that path the list's
        // loading state is never ended.
        if (statusCode == 0) {
            this.listView.onLoadFinished(true);
            this.activity.handleListResult(this.adapter, this.listView, this.items, this.listenerType, data, this.position);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
        // The failure message from the network layer is shown as it is in a short toast, after the
        // loading state is ended with false.
        this.listView.onLoadFinished(false);
        this.activity.showShortToast(errorMsg);
    }
}
