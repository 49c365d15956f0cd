/*
 * Connects the topic list's load-more gesture to GroupTopicActivity.loadTopics, passing the onload
 * type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 话题上拉加载
 */
final class TopicLoadListener implements AutoListView.OnLoadMoreListener {

	final GroupTopicActivity activity;

	TopicLoadListener(GroupTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadTopics(ListenerType.onload);
	}
}
