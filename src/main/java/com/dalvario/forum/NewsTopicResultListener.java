package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.view.AutoListView;

/**
 * 最新频道页：一页频道列表的返回，交给请求它的列表
 */
final class NewsTopicResultListener implements ResponseListener {

	final NewsTopicActivity activity;
	final AutoListView listView;
	final ListenerType type;

	NewsTopicResultListener(NewsTopicActivity activity, AutoListView listView, ListenerType type) {
		this.activity = activity;
		this.listView = listView;
		this.type = type;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		// Only code 0 counts as success; any other code ends loading as failed.
		if (code == 0) {
			NewsTopicActivity.onPageLoaded(activity, listView, type, res);
		} else {
			listView.onLoadComplete(false);
		}
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		listView.onLoadComplete(false);
	}
}
