/*
 * Connects the mark list's pull-to-refresh and load-more gestures to
 * GiveMeMarkLIsitActivity.refreshMarks. Each call passes the same marks list and differs only in
 * the ListenerType, onRefresh or onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.List;

final class MarkListPagingListener implements
		XListView.XListRefreshLoadListener {
	final GiveMeMarkLIsitActivity activity;
	final List marks;

	MarkListPagingListener(GiveMeMarkLIsitActivity activity, List marks) {
		this.activity = activity;
		this.marks = marks;
	}

	@Override
	public final void onRefresh() {
		GiveMeMarkLIsitActivity.refreshMarks(activity, marks, ListenerType.onRefresh);
	}

	@Override
	public final void onLoadMore() {
		GiveMeMarkLIsitActivity.refreshMarks(activity, marks, ListenerType.onload);
	}
}
