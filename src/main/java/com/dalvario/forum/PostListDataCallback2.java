package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Every callback except onFailure hands its data to onNoticeListLoaded whatever the code.
 * onFailure drops the response.
 */
class PostListDataCallback2 implements ObjectResponseListener {
	final PostListActivity activity;

	PostListDataCallback2(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		PostListActivity.onNoticeListLoaded(activity, data);
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
	}

	@Override
	public void onSuccessData(Object data) {
		PostListActivity.onNoticeListLoaded(activity, data);
	}

	@Override
	public void onFailureData(Object data) {
		PostListActivity.onNoticeListLoaded(activity, data);
	}
}
