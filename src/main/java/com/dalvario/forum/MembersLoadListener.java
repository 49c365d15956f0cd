/*
 * Connects the member list's load-more gesture to GroupMembersActivity.loadMembers, passing the
 * onload type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 群成员加载
 */
final class MembersLoadListener implements AutoListView.OnLoadMoreListener {

	final GroupMembersActivity activity;

	MembersLoadListener(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadMembers(ListenerType.onload);
	}
}
