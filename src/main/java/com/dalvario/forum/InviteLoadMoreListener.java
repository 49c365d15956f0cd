/*
 * Load-more hook for a SearchOrInviteActivity list. onLoad passes the AutoListView given at
 * construction to the static refreshList with ListenerType.onload. This way each listener instance
 * drives the list it was built for.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.SearchAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class InviteLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final SearchOrInviteActivity activity;
    final SearchAdapter adapter;
    final AutoListView listView;
    final List list;
    final SearchAndInviteType type;

    InviteLoadMoreListener(SearchOrInviteActivity searchOrInviteActivity, SearchAdapter searchAdapter, AutoListView autoListView, List list, SearchAndInviteType searchAndInviteType) {
        this.activity = searchOrInviteActivity;
        this.adapter = searchAdapter;
        this.listView = autoListView;
        this.list = list;
        this.type = searchAndInviteType;
    }

    @Override
    public final void onLoad() {
        SearchOrInviteActivity.refreshList(this.listView, ListenerType.onload);
    }
}
