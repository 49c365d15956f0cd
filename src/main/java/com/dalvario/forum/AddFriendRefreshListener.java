/*
 * Pull-to-refresh hook that reloads one search list of AddFriendActivity. It keeps the adapter,
 * list view, backing list and SearchAndInviteType it was built with and passes them unchanged to
 * loadSearchPage with ListenerType.onRefresh, so each refreshable list needs its own instance.
 */
package com.dalvario.forum;

import java.util.List;

final class AddFriendRefreshListener implements
		com.dalvario.dgq.view.AutoListView.OnRefreshListener {
	final com.dalvario.forum.AddFriendActivity activity;
	final com.dalvario.dgq.adapter.SearchAdapter adapter;
	final com.dalvario.dgq.view.AutoListView listView;
	final List list;
	final com.dalvario.dgq.entity.enums.SearchAndInviteType searchType;

	AddFriendRefreshListener(
			com.dalvario.forum.AddFriendActivity activity,
			com.dalvario.dgq.adapter.SearchAdapter adapter,
			com.dalvario.dgq.view.AutoListView listView,
			List list,
			com.dalvario.dgq.entity.enums.SearchAndInviteType searchType) {
		this.activity = activity;
		this.adapter = adapter;
		this.listView = listView;
		this.list = list;
		this.searchType = searchType;

	}

	@Override
	public void onRefresh() {
		activity.loadSearchPage(adapter, listView, list,
				com.dalvario.dgq.entity.enums.ListenerType.onRefresh,
				searchType);
	}

}
