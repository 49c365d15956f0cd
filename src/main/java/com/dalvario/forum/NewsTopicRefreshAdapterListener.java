/*
 * Bridges pull-to-refresh on the channel list to NewsTopicActivity's static loader. Refresh and
 * load-more for that list therefore share one request path and differ only in the ListenerType
 * tag.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.UnOpenChannelAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * Pull-to-refresh for the UnOpenChannelAdapter list; calls loadChannelPage tagged onRefresh,
 * matching NewsTopicLoadMoreAdapterListener for load-more.
 */
final class NewsTopicRefreshAdapterListener implements AutoListView.OnRefreshListener {

	final NewsTopicActivity activity;
	final UnOpenChannelAdapter adapter;
	final List list;
	final AutoListView listView;

	/**
	 * The arguments come in the order activity, adapter, listView, list; the load-more counterpart
	 * takes no list view at all.
	 */
	NewsTopicRefreshAdapterListener(NewsTopicActivity activity,UnOpenChannelAdapter adapter,AutoListView listView,List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.listView = listView;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		NewsTopicActivity.loadChannelPage(activity, ListenerType.onRefresh);
	}

}
