/*
 * Reloads topics for the user id given at construction, through loadTolkPage with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PositionRefreshListener implements
		AutoListView.OnRefreshListener {
	final SetIEditorialActivity activity;
	final int userId;

	PositionRefreshListener(SetIEditorialActivity activity,
			int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onRefresh() {
		activity.loadTolkPage(ListenerType.onRefresh, userId);
	}
}
