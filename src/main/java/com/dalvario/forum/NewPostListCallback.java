package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 最新帖子列表的返回：填充列表并结束刷新或加载更多
 */
final class NewPostListCallback implements ResponseListener {

	final NewPostActivity activity;
	final ListenerType type;

	NewPostListCallback(NewPostActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		activity.listView.onLoadComplete(true);
		activity.onPostsLoaded(type, data);
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		activity.listView.onLoadComplete(false);
		activity.showShortToast(msg);
	}
}
