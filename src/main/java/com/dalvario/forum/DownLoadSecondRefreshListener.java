/*
 * Pull-to-refresh hook for DownLoadAPPActivity's second list. It calls fetchList with deepAdapter,
 * deepListView, deepList, ListenerType.onRefresh and a last argument of 1, the value shared with
 * its load-more partner.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;

final class DownLoadSecondRefreshListener implements OnRefreshListener {
	final com.dalvario.forum.DownLoadAPPActivity activity;

	DownLoadSecondRefreshListener(
			com.dalvario.forum.DownLoadAPPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.fetchList(activity.deepAdapter, activity.deepListView,
				activity.deepList, ListenerType.onRefresh, 1);
	}

}
