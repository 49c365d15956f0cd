/*
 * Load-more handler for the ThemHere channel list that asks the activity to load the uid list with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.FriendsAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class ThemHereChannelLoadMoreListener implements AutoListView.OnLoadMoreListener {

    private final ThemHereActivity activity;
    private final FriendsAdapter adapter;
    private final List list;

    ThemHereChannelLoadMoreListener(ThemHereActivity activity, FriendsAdapter adapter, List list) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public final void onLoadMore() {
        // The list view is read from activity.listView when the call runs, while the adapter and
        // list are fixed at construction.
        activity.loadUidList(
                adapter,
                activity.listView,
                list,
                ListenerType.onload
        );
    }
}
