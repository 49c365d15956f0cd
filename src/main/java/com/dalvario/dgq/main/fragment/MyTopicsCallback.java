package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 我的话题；之后用带来的推荐话题重建列表
 */
final class MyTopicsCallback implements ResponseListener {

	final TopicFragment fragment;
	final ListenerType type;
	final Object hotTopics;

	MyTopicsCallback(TopicFragment fragment, ListenerType type, Object hotTopics) {
		this.fragment = fragment;
		this.type = type;
		this.hotTopics = hotTopics;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			fragment.onMyTopicsLoaded(type, data);
		}
		if (hotTopics != null) {
			fragment.onHotTopicsLoaded(type, hotTopics);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		if (hotTopics != null) {
			fragment.onHotTopicsLoaded(type, hotTopics);
		}
	}
}
