package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 我的话题
 */
final class MyTopicsCallback implements ResponseListener {

	final TopicFragment fragment;
	final ListenerType type;

	MyTopicsCallback(TopicFragment fragment, ListenerType type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			fragment.onMyTopicsLoaded(type, data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
	}
}
