/*
 * Maps both pull gestures of the XListView to activity.fetchList on the same list, differing only
 * in the ListenerType tag. themeFsid is read at each gesture, so its current value goes with every
 * request.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.ArrayList;

final class NymphAndGodRefreshListener implements XListView.XListRefreshLoadListener {

	final NymphAndGodActivity activity;
	final ArrayList list;

	NymphAndGodRefreshListener(NymphAndGodActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		activity.fetchList(list, ListenerType.onRefresh, activity.themeFsid);
	}

	@Override
	public void onLoadMore() {
		activity.fetchList(list, ListenerType.onload, activity.themeFsid);
	}

}
