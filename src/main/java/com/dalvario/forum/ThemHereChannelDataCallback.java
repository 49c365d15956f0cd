/*
 * Response listener for the ThemHere channel list. It carries the adapter, list view, backing list
 * and load type, and hands each delivery to the static ThemHereActivity.showUidList.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.FriendsAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class ThemHereChannelDataCallback implements ObjectResponseListener {

    private final ThemHereActivity activity;
    private final AutoListView listView;
    private final FriendsAdapter adapter;
    private final List list;
    private final ListenerType type;

    ThemHereChannelDataCallback(ThemHereActivity activity, AutoListView listView, FriendsAdapter adapter, List list, ListenerType type) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.list = list;
        this.type = type;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // onSuccess completes the load with true before showing the data, for any code.
        listView.onLoadComplete(true);
        ThemHereActivity.showUidList(adapter, listView, list, type, data);
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        // A failure only completes the load with false, and no data is shown.
        listView.onLoadComplete(false);
    }

    @Override
    public final void onSuccessData(Object data) {
        // onSuccessData shows the data without changing the load state.
        ThemHereActivity.showUidList(adapter, listView, list, type, data);
    }

    @Override
    public final void onFailureData(Object data) {
        // onFailureData still completes the load with true and then shows whatever data it
        // received.
        listView.onLoadComplete(true);
        ThemHereActivity.showUidList(adapter, listView, list, type, data);
    }
}
