/*
 * Loads the next page of posts when the list asks for more, using ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class LoadMoreListener implements
		AutoListView.OnLoadMoreListener {
	final SetIEditorialActivity activity;

	LoadMoreListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadPostPage(ListenerType.onload);
	}
}
