package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PositionRefreshListener implements
		AutoListView.OnRefreshListener {
	final SetIEditorialActivity activity;
	final int position;

	PositionRefreshListener(SetIEditorialActivity mainActivity,
			int position2) {
		this.activity = mainActivity;
		this.position = position2;
	}

	@Override
	public void onRefresh() {
		activity.loadTolkPage(ListenerType.onRefresh, position);
	}
}
