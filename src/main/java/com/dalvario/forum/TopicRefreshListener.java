/*
 * Connects the topic list's pull-to-refresh gesture to GroupTopicActivity.loadTopics, passing the
 * onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 话题下拉刷新
 */
final class TopicRefreshListener implements AutoListView.OnRefreshListener {

	final GroupTopicActivity activity;

	TopicRefreshListener(GroupTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadTopics(ListenerType.onRefresh);
	}
}
