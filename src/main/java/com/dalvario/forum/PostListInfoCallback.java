package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.parser.PostDetailParser2;

/**
 * Success and both data callbacks replace topicInfo with the parse result, then run bindTopicInfo.
 * onFailure keeps the previous topicInfo.
 */
class PostListInfoCallback implements ObjectResponseListener {
	final PostListActivity activity;

	PostListInfoCallback(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		activity.topicInfo = PostDetailParser2.parseTolkInfo(data);
		PostListActivity.bindTopicInfo(activity);
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
	}

	@Override
	public void onSuccessData(Object data) {
		activity.topicInfo = PostDetailParser2.parseTolkInfo(data);
		PostListActivity.bindTopicInfo(activity);
	}

	@Override
	public void onFailureData(Object data) {
		activity.topicInfo = PostDetailParser2.parseTolkInfo(data);
		PostListActivity.bindTopicInfo(activity);
	}
}
