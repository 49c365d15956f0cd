/*
 * Requests the next ranking page for the list it was built with when the user scrolls to the end
 * of that list.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

class RankingLoadListener implements AutoListView.OnLoadMoreListener {
	final RankingActivity activity;
	final int index;
	final RankingAdapter adapter;
	final AutoListView view;
	final List list;

	RankingLoadListener(final RankingActivity activity, final int index, final RankingAdapter adapter, final AutoListView view,
			final List list) {
		this.activity = activity;
		this.index = index;
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	@Override
	public void onLoadMore() {
		// Any index other than 0 maps to 1, so an index of 2 still requests 1.
		if (index == 0) {// 女生
			activity.requestRankData(0, adapter, view, list, ListenerType.onload);
		} else {
			activity.requestRankData(1, adapter, view, list, ListenerType.onload);
		}
	}
}
