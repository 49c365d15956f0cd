/*
 * On pull-to-refresh, calls loadPage with the onRefresh type, postListView and the constructor's
 * show value, then getItems and loadTownTalkDetail. One gesture therefore triggers all three calls
 * in that order.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

class PostListRefreshListener implements AutoListView.OnRefreshListener {
	final PostListActivity activity;
	final I1007Show show;

	PostListRefreshListener(final PostListActivity activity, final I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(ListenerType.onRefresh, activity.postListView, show);
		activity.getItems();
		activity.loadTownTalkDetail();
	}
}
