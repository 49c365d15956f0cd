/*
 * Feeds search results into the post list screen's search list. Every path that receives data
 * first ends the list's loading state, hands the data to PostListActivity.onSearchListLoaded, and
 * then refreshes searchAdapter. Only onSuccess also checks postCount afterwards.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 帖子列表搜索结果回调，更新搜索列表数据
 */
final class PostListAdapterCallback implements ObjectResponseListener {
	final PostListActivity activity;
	final ListenerType listenerType;

	PostListAdapterCallback(PostListActivity activity, ListenerType listenerType) {
		this.activity = activity;
		this.listenerType = listenerType;
	}

	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		// Loading is ended before the data is applied, and it is marked successful regardless of
		// RetCode.
		activity.searchListView.onLoadComplete(true);
		PostListActivity.onSearchListLoaded(activity, listenerType, data);
		// Checked after onSearchListLoaded. With no posts and binding equal to 1, the edit text
		// reads "更换公司", and the empty view is left as it is.
		if (activity.postCount == 0) {
			if (activity.binding == 1) {
				activity.editText.setText("更换公司");
			}
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
		activity.searchAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {
		// A plain failure applies no data and leaves the adapter as it was.
		activity.searchListView.onLoadComplete(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		activity.searchListView.onLoadComplete(true);
		PostListActivity.onSearchListLoaded(activity, listenerType, data);
		activity.searchAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure data is applied the same way as success data.
		activity.searchListView.onLoadComplete(true);
		PostListActivity.onSearchListLoaded(activity, listenerType, data);
		activity.searchAdapter.notifyDataSetChanged();
	}
}
