package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.TopicParser2;

/**
 * 创建频道页：最新频道列表的返回
 */
final class FoundTopicListCallback implements ResponseListener {

	final FoundTopicActivity activity;

	FoundTopicListCallback(FoundTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			// The adapter keeps the same list, so the topics are added to it.
			TopicParser2.appendTolkInfos(activity.tolkInfos, data);
			activity.topicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
	}
}
