/*
 * Loads notice details into the editor when a request succeeds with code 0, and toasts the message
 * on failure.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 发帖网络请求回调
 */
final class PostNetCallback implements ObjectResponseListener {
	final PostActivity activity;
	
	PostNetCallback(PostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccessData(Object data) {}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// Non-zero codes on success are dropped silently, and both data-only callbacks are empty.
		if (code == 0) {
			activity.loadNoticeDetail(data);
		}
	}

	@Override
	public final void onFailureData(Object data) {}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		activity.showShortToast(msg);
	}
}
