/*
 * On pull-to-refresh, asks AddAttentionTopic to load the topic list again, tagged
 * ListenerType.onRefresh.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新时重新加载主题列表。
 */
final class TopicRefreshListener implements AutoListView.OnRefreshListener {
	
	private final AddAttentionTopic topic;
	
	TopicRefreshListener(AddAttentionTopic topic) {
		this.topic = topic;
	}
	
	@Override
	public void onRefresh() {
		topic.loadTopics(ListenerType.onRefresh);
	}
	
}
