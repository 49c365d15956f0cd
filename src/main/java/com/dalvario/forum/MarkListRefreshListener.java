package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.List;

/**
 * 给我打分列表的刷新和加载更多
 */
final class MarkListRefreshListener implements XListView.XListRefreshLoadListener {

	final GiveMeMarkLIsitActivity activity;
	final List list;

	MarkListRefreshListener(GiveMeMarkLIsitActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		GiveMeMarkLIsitActivity.refreshMarks(activity, list, ListenerType.onRefresh);
	}

	@Override
	public void onLoadMore() {
		GiveMeMarkLIsitActivity.refreshMarks(activity, list, ListenerType.onload);
	}
}
