/*
 * Load-more handler for the ThemHere topic list that asks the activity to load the theme list with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.ThemListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class ThemHereLoadMoreListener implements AutoListView.OnLoadMoreListener {

    private final ThemHereActivity activity;
    private final ThemListAdapter adapter;
    private final List list;

    ThemHereLoadMoreListener(ThemHereActivity activity, ThemListAdapter adapter, List list) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public final void onLoadMore() {
        // The list view is read from activity.listView when the call runs, while the adapter and
        // list come from construction.
        activity.loadThemList(
                adapter,
                activity.listView,
                list,
                ListenerType.onload
        );
    }
}
