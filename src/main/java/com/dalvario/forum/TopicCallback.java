/*
 * Passes topic-list responses to GroupTopicActivity.showTopics with the stored refresh or
 * load-more type. It also switches the topic list's load-more on or off.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class TopicCallback implements ObjectResponseListener {

	final ListenerType type;
	final GroupTopicActivity activity;

	TopicCallback(GroupTopicActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// Only code 0 re-enables load-more and shows topics; any other code changes nothing.
		if (code == 0) {
			activity.topicList.setLoadEnable(true);
			activity.showTopics(type, data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// A failed request only turns load-more off.
		activity.topicList.setLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		activity.topicList.setLoadEnable(true);
		activity.showTopics(type, data);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still shown, and load-more stays enabled.
		activity.topicList.setLoadEnable(true);
		activity.showTopics(type, data);
	}
}
