/*
 * Pull-to-refresh hook for a SearchOrInviteActivity list. onRefresh passes the AutoListView given
 * at construction to the static refreshList with ListenerType.onRefresh, making it the refresh
 * counterpart of InviteLoadMoreListener.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.SearchAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class InviteRefreshListener implements AutoListView.OnRefreshListener {
    final SearchOrInviteActivity activity;
    final SearchAdapter adapter;
    final AutoListView listView;
    final List list;
    final SearchAndInviteType type;

    InviteRefreshListener(SearchOrInviteActivity searchOrInviteActivity, SearchAdapter searchAdapter, AutoListView autoListView, List list, SearchAndInviteType searchAndInviteType) {
        this.activity = searchOrInviteActivity;
        this.adapter = searchAdapter;
        this.listView = autoListView;
        this.list = list;
        this.type = searchAndInviteType;
    }

    @Override
    public final void onRefresh() {
        SearchOrInviteActivity.refreshList(this.listView, ListenerType.onRefresh);
    }
}
