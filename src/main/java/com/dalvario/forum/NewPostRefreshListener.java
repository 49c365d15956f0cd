/*
 * Connects the XListView's pull gestures to activity.requestPosts with the news type. Refresh
 * first calls resetLoadState on the list view and load-more does not. The ListenerType tag tells
 * the two requests apart.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.waterpull.XListView;

final class NewPostRefreshListener implements XListView.XListRefreshLoadListener {

	final NewPostActivity activity;

	NewPostRefreshListener(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		activity.listView.resetLoadState();
		I1007Show news = I1007Show.news;
		ListenerType onRefresh = ListenerType.onRefresh;
		activity.requestPosts(news, onRefresh);
	}

	@Override
	public void onLoadMore() {
		I1007Show news = I1007Show.news;
		ListenerType onload = ListenerType.onload;
		activity.requestPosts(news, onload);
	}
}
