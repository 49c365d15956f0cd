package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PositionRefreshListener implements
		AutoListView.OnRefreshListener {
	final SetIEditorialActivity activity;
	final int position;

	PositionRefreshListener(SetIEditorialActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onRefresh() {
		activity.loadTolkPage(ListenerType.onRefresh, position);
	}
}
