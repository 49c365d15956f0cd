/*
 * Refresh handler for the ThemHere topic list that asks the activity to reload the theme list with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.ThemListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class ThemHereRefreshListener implements AutoListView.OnRefreshListener {

    private final ThemHereActivity activity;
    private final ThemListAdapter adapter;
    private final List list;

    ThemHereRefreshListener(ThemHereActivity activity, ThemListAdapter adapter, List list) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public final void onRefresh() {
        // The list view is read from activity.listView when the call runs, while the adapter and
        // list come from construction.
        activity.loadThemList(
                adapter,
                activity.listView,
                list,
                ListenerType.onRefresh
        );
    }
}
