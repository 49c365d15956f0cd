/*
 * Connects the group list's load-more gesture to GroupPacketActivity.loadGroups, passing the
 * onload type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class GroupsLoadListener implements AutoListView.OnLoadMoreListener {
	final GroupPacketActivity activity;

	GroupsLoadListener(GroupPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		GroupPacketActivity.loadGroups(activity, ListenerType.onload);
	}
}
