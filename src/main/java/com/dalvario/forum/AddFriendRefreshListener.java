package com.dalvario.forum;

import java.util.List;

/**
 * Bound at construction to one adapter, list view and backing list.
 */
final class AddFriendRefreshListener implements
		com.dalvario.dgq.view.AutoListView.OnRefreshListener {
	final com.dalvario.forum.AddFriendActivity activity;
	final com.dalvario.dgq.adapter.SearchAdapter adapter;
	final com.dalvario.dgq.view.AutoListView listView;
	final List list;
	final com.dalvario.dgq.entity.enums.SearchAndInviteType searchType;

	AddFriendRefreshListener(
			com.dalvario.forum.AddFriendActivity paramAddFriendActivity,
			com.dalvario.dgq.adapter.SearchAdapter paramSearchAdapter,
			com.dalvario.dgq.view.AutoListView paramAutoListView,
			List paramList,
			com.dalvario.dgq.entity.enums.SearchAndInviteType paramSearchAndInviteType) {
		this.activity = paramAddFriendActivity;
		this.adapter = paramSearchAdapter;
		this.listView = paramAutoListView;
		this.list = paramList;
		this.searchType = paramSearchAndInviteType;

	}

	/**
	 * Every pull reloads that same set with type onRefresh and the stored searchType.
	 */
	@Override
	public void onRefresh() {
		activity.loadSearchPage(adapter, listView, list,
				com.dalvario.dgq.entity.enums.ListenerType.onRefresh,
				searchType);
	}

}
