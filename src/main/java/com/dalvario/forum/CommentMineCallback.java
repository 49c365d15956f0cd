/*
 * Delivers pages of the user's comments to the activity. Each reply is tagged with the
 * ListenerType that started its load, so onDataLoaded can tell a refresh from a load-more.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class CommentMineCallback implements ObjectResponseListener {
	final CommentMineActivity activity;
	final ListenerType type;

	CommentMineCallback(CommentMineActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// setLoaded(true) runs here and in onFailureData, but not in onSuccessData.
		activity.listView.setLoaded(true);
		activity.onDataLoaded(type, data);
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		// On failure, setLoaded(false) is called, imageLayout is hidden and the list is shown, and
		// no data is passed on.
		activity.listView.setLoaded(false);
		activity.imageLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccessData(Object data) {
		activity.onDataLoaded(type, data);
	}

	@Override
	public void onFailureData(Object data) {
		activity.listView.setLoaded(true);
		activity.onDataLoaded(type, data);

	}

}
