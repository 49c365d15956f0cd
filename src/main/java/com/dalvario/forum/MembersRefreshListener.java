/*
 * Connects the member list's pull-to-refresh gesture to GroupMembersActivity.loadMembers, passing
 * the onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新监听
 */
final class MembersRefreshListener implements AutoListView.OnRefreshListener {

	final GroupMembersActivity activity;

	MembersRefreshListener(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadMembers(ListenerType.onRefresh);
	}
}
