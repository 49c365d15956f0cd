/*
 * Loads the next page of topics for the user id given at construction, through loadTolkPage with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PositionLoadMoreListener implements
		AutoListView.OnLoadMoreListener {
	final SetIEditorialActivity activity;
	final int userId;

	PositionLoadMoreListener(SetIEditorialActivity activity,
			int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final void onLoadMore() {
		activity.loadTolkPage(ListenerType.onload, userId);
	}
}
