/*
 * Pull-down hook for the new-fans list that reloads through activity.loadData with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class NewFansRefreshListener implements AutoListView.OnRefreshListener {

	final NewFansActivity activity;

	NewFansRefreshListener(final NewFansActivity activity) {
		this.activity = activity;
	}

	/** 下拉滚动刷新 */
	@Override
	public void onRefresh() {
		activity.loadData(ListenerType.onRefresh);
	}

}
