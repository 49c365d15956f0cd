/*
 * On a status-0 unfollow reply, clears the post's isFollow and sends message 217 to the adapter's
 * event handler. Failures toast the server message, and other statuses do nothing.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class UnfollowCallback2 implements ResponseListener {
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	UnfollowCallback2(DynamicListAdapter adapter, PostDanymic postData) {
		this.adapter = adapter;
		this.postData = postData;
	}
	@Override
	public final void onSuccess(int status, String msg, Object data) {
		switch (status) {
		default:
			break;
		case 0:
			this.postData.isFollow = 0;
			this.adapter.eventHandler.sendEmptyMessage(217);
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		BaseApp.showToast(msg);
	}
}
