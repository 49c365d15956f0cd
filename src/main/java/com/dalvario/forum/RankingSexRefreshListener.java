/*
 * On pull-to-refresh, calls requestRankPage with the onRefresh type for the adapter, view and list
 * this listener holds.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

class RankingSexRefreshListener implements AutoListView.OnRefreshListener {
	final RankingActivity activity;
	final RankingAdapter adapter;
	final AutoListView view;
	final List list;

	RankingSexRefreshListener(final RankingActivity activity, final RankingAdapter adapter, final AutoListView view,
			final List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		// secondTabType is read when the refresh happens: 0 sends 0 and any other value sends 1.
		// The tab listeners set it to either 0 or 1.
		if (activity.secondTabType == 0) {
			activity.requestRankPage(0, adapter, view, list, ListenerType.onRefresh);
		} else {
			activity.requestRankPage(1, adapter, view, list, ListenerType.onRefresh);
		}
	}
}
