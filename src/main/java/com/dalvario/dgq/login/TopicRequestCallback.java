/*
 * Handles a topic list reply. Code 0 marks the load as successful and hands the data and its
 * ListenerType to onTopicsResult; any other code marks the load as failed.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 加载主题列表的请求回调。
 */
final class TopicRequestCallback implements ResponseListener {
	
	private final AddAttentionTopic topic;
	private final ListenerType type;
	
	TopicRequestCallback(AddAttentionTopic topic, ListenerType type) {
		this.topic = topic;
		this.type = type;
	}

	@Override
	public void onSuccess(int code, String replyMsg, Object data) {
		switch (code) {
			case 0:
				topic.listView.onLoadComplete(true);
				topic.onTopicsResult(type, data);
				break;
			default:
				topic.listView.onLoadComplete(false);
				break;
		}
		// This runs for every code, so the adapter redraws after success and failure alike.
		// onFailure changes nothing.
		topic.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, Object data) {
		
	}
	
}
