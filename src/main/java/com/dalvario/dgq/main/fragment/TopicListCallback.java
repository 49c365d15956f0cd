package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 话题首页列表：推荐话题；刷新时先取我的话题和轮播图
 */
final class TopicListCallback implements ResponseListener {

	final TopicFragment fragment;
	final ListenerType type;

	TopicListCallback(TopicFragment fragment, ListenerType type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// 刷新时先取我的话题，再用推荐话题重建列表：重建的列表以我的话题开头
		if (type == ListenerType.onRefresh) {
			fragment.loadMyTopics(type, code == 0 ? data : null);
			fragment.loadSlideShow();
		} else if (code == 0) {
			fragment.onHotTopicsLoaded(type, data);
		}
		fragment.topicListView.onLoadComplete();
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		fragment.topicListView.onLoadComplete();
		fragment.showToast(msg);
	}
}
