package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 热门话题
 */
final class HotTopicsCallback implements ResponseListener {

	final TopicFragment fragment;
	final ListenerType type;

	HotTopicsCallback(TopicFragment fragment, ListenerType type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			fragment.onHotTopicsLoaded(type, data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		fragment.showToast(msg);
	}
}
