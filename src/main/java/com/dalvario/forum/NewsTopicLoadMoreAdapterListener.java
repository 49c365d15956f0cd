/*
 * Bridges the AutoListView load-more event on the channel list to NewsTopicActivity's static
 * loader, so this listener keeps no paging state of its own.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.UnOpenChannelAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * Load-more for the UnOpenChannelAdapter list; the request goes through loadChannelPage tagged
 * onload.
 */
final class NewsTopicLoadMoreAdapterListener implements AutoListView.OnLoadMoreListener {
	
	final NewsTopicActivity activity;
	final UnOpenChannelAdapter adapter;
	final List list;

	NewsTopicLoadMoreAdapterListener(NewsTopicActivity activity,UnOpenChannelAdapter adapter,List list){
		this.activity = activity;
		this.adapter = adapter;
		this.list = list;
	}
	
	@Override
	public void onLoadMore() {
		// The activity is passed in explicitly because loadChannelPage is static and has no
		// instance of its own to act on.
		NewsTopicActivity.loadChannelPage(activity, ListenerType.onload);
	}
	
}
