/*
 * On pull-to-refresh, requests ranking data again with the onRefresh type, for the list, adapter
 * and view this listener was built with.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

class RankingRefreshListener implements AutoListView.OnRefreshListener {
	final RankingActivity activity;
	final int index;
	final RankingAdapter adapter;
	final AutoListView view;
	final List list;

	RankingRefreshListener(final RankingActivity activity, final int index, final RankingAdapter adapter,
			final AutoListView view, final List list) {
		this.activity = activity;
		this.index = index;
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		// Index 0 sends 0 and every other index sends 1. index is fixed at construction, unlike
		// the sex listeners, which read secondTabType when they run.
		if (index == 0) {// 女生
			activity.requestRankData(0, adapter, view, list, ListenerType.onRefresh);
		} else {
			activity.requestRankData(1, adapter, view, list, ListenerType.onRefresh);
		}
	}
}
