/*
 * Connects the group list's pull-to-refresh gesture to GroupPacketActivity.loadGroups, passing the
 * onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class GroupsRefreshListener implements AutoListView.OnRefreshListener {
	final GroupPacketActivity activity;

	GroupsRefreshListener(GroupPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		GroupPacketActivity.loadGroups(activity, ListenerType.onRefresh);
	}
}
