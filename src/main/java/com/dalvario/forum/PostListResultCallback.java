/*
 * Receives the star list response and passes its data, together with themList, to
 * onStarListLoaded. onFailure only shows msg as a short toast.
 */
package com.dalvario.forum;

import android.widget.Toast;

import com.dalvario.dgq.net.ObjectResponseListener;

class PostListResultCallback implements ObjectResponseListener {
	final PostListActivity activity;

	PostListResultCallback(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		// onSuccess drops a non-zero code silently, while both data callbacks forward whatever
		// data they get.
		if (0 == code) {
			PostListActivity.onStarListLoaded(activity, activity.themList, data);
		}
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
		Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccessData(Object data) {
		PostListActivity.onStarListLoaded(activity, activity.themList, data);
	}

	@Override
	public void onFailureData(Object data) {
		PostListActivity.onStarListLoaded(activity, activity.themList, data);
	}
}
