/*
 * Load-more hook for DownLoadAPPActivity's second list. It calls fetchList with deepAdapter,
 * deepListView, deepList, ListenerType.onload and a last argument of 1, where the first-list
 * listeners pass 0.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView.OnLoadMoreListener;

final class DownLoadSecondLoadMoreListener implements OnLoadMoreListener {
	final com.dalvario.forum.DownLoadAPPActivity activity;

	DownLoadSecondLoadMoreListener(
			com.dalvario.forum.DownLoadAPPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.fetchList(activity.deepAdapter, activity.deepListView,
				activity.deepList, ListenerType.onload, 1);
	}

}
