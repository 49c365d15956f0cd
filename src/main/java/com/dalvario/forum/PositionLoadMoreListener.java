package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PositionLoadMoreListener implements
		AutoListView.OnLoadMoreListener {
	final SetIEditorialActivity activity;
	final int position;

	PositionLoadMoreListener(SetIEditorialActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onLoadMore() {
		activity.loadTolkPage(ListenerType.onload, position);
	}
}
