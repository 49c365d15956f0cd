package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ResponseListener;

final class PostStatCallback implements ResponseListener {
	final PostActivity activity;

	PostStatCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int errno, String errmsg,
			Object data) {
		// shareToQzone runs for any errno, and only errno 0 logs event "247". Failure does nothing.
		activity.shareToQzone();
		if (errno == 0)
			activity.statisticsHelper.logOperation("247", OpType.onClick);
	}

	public void onFailure(int errno, String errmsg,
			Object data) {
	}
}
