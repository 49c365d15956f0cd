/*
 * Refresh handler for the ThemHere channel list that asks the activity to reload the uid list with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.FriendsAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class ThemHereChannelRefreshListener implements AutoListView.OnRefreshListener {

    private final ThemHereActivity activity;
    private final FriendsAdapter adapter;
    private final List list;

    ThemHereChannelRefreshListener(ThemHereActivity activity, FriendsAdapter adapter, List list) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public final void onRefresh() {
        // The list view is read from activity.listView when the call runs, while the adapter and
        // list are fixed at construction.
        activity.loadUidList(
                adapter,
                activity.listView,
                list,
                ListenerType.onRefresh
        );
    }
}
