package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 好友列表下拉刷新
 */
final class ContactsRefreshListener implements AutoListView.OnRefreshListener {
	final AddFriendActivity activity;

	ContactsRefreshListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFriends(ListenerType.onRefresh);
	}
}
