/*
 * Load-more hook for DownLoadAPPActivity's first list. It asks fetchList for the next page of
 * trialList through trialAdapter and trialListView with ListenerType.onload and a last argument of
 * 0; the second-list listeners pass 1.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView.OnLoadMoreListener;

final class DownLoadLoadMoreListener implements OnLoadMoreListener {
	final com.dalvario.forum.DownLoadAPPActivity activity;

	DownLoadLoadMoreListener(
			com.dalvario.forum.DownLoadAPPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.fetchList(activity.trialAdapter, activity.trialListView,
				activity.trialList, ListenerType.onload, 0);
	}

}
