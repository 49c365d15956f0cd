/*
 * On status 0, records a successful like by setting the post's goodstatus to 1. No refresh is
 * triggered here, and failures or other statuses leave the post unchanged.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.ResponseListener;

final class LikeCallback implements ResponseListener {
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	LikeCallback(DynamicListAdapter adapter, PostDanymic postData) {
		this.adapter = adapter;
		this.postData = postData;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		if (status == 0) {
			this.postData.goodstatus = 1;
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
	}
}
