package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 话题首页轮播图
 */
final class SlideShowCallback implements ResponseListener {

	final TopicFragment fragment;

	SlideShowCallback(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			fragment.onSlideShowLoaded(data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
	}
}
