/*
 * Pull-to-refresh hook for DownLoadAPPActivity's first list. It calls fetchList with trialAdapter,
 * trialListView, trialList, ListenerType.onRefresh and a last argument of 0, the same value its
 * load-more partner passes.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;

final class DownLoadRefreshListener implements OnRefreshListener {

	final com.dalvario.forum.DownLoadAPPActivity activity;

	DownLoadRefreshListener(
			com.dalvario.forum.DownLoadAPPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.fetchList(activity.trialAdapter, activity.trialListView,
				activity.trialList, ListenerType.onRefresh, 0);
	}

}
