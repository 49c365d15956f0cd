/*
 * Handles replies for a page of posts in SetIEditorialActivity, passing the data and ListenerType
 * to handlePostResult and switching loading on the post list.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class ListenerTypeLoadCallback implements
		ObjectResponseListener {
	final ListenerType type;
	final SetIEditorialActivity activity;

	ListenerTypeLoadCallback(SetIEditorialActivity activity,
			ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int statusCode, String msg, Object obj) {
		// Only status 0 re-enables loading and hands on the data; other codes change nothing.
		switch (statusCode) {
		case 0:// 请求成功
			activity.postListView.setLoadEnabled(true);
			SetIEditorialActivity.handlePostResult(activity, this.type, obj);
			break;
		}
	}

	@Override
	public final void onFailure(int statusCode, String msg, Object obj) {
		// Failure with status code and message disables further loading.
		activity.postListView.setLoadEnabled(false);
	}

	@Override
	public final void onSuccessData(Object obj) {
		SetIEditorialActivity.handlePostResult(this.activity, this.type, obj);
	}

	/**
	 * Data-level failure re-enables loading and still passes obj to handlePostResult.
	 */
	@Override
	public final void onFailureData(Object obj) {
		activity.postListView.setLoadEnabled(true);
		SetIEditorialActivity.handlePostResult(this.activity, this.type, obj);
	}
}
