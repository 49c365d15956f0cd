/*
 * On load-more, requests the next ranking page through requestRankPage and picks 0 or 1 from the
 * activity's current secondTabType.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

class RankingSexLoadListener implements AutoListView.OnLoadMoreListener {
	final RankingActivity activity;
	final RankingAdapter adapter;
	final AutoListView view;
	final List list;

	RankingSexLoadListener(final RankingActivity activity, final RankingAdapter adapter, final AutoListView view,
			final List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	@Override
	public void onLoadMore() {
		// secondTabType is read on each call, so switching tabs changes the next request without
		// rebuilding this listener. A value of 0 sends 0 and anything else sends 1.
		if (activity.secondTabType == 0) {
			activity.requestRankPage(0, adapter, view, list, ListenerType.onload);
		} else {
			activity.requestRankPage(1, adapter, view, list, ListenerType.onload);
		}
	}
}
