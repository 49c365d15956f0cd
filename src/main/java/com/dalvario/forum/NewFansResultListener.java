/*
 * Completes a fans-list request. Success marks the load done, passes res and the stored type to
 * onDataLoaded, then notifies the adapter so the new data is drawn. Failure only marks the load
 * failed.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class NewFansResultListener implements ResponseListener {

	final NewFansActivity activity;
	final ListenerType type;

	NewFansResultListener(NewFansActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int status, String message, Object res) {
		activity.listView.onLoadComplete(true);
		activity.onDataLoaded(type, res);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int status, String message, Object res) {
		activity.listView.onLoadComplete(false);
	}
}
