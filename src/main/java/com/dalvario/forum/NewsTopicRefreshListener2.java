/*
 * Forwards the refresh gesture straight to the static NewsTopicActivity.loadTopicPage, keeping no
 * state beyond the activity reference it was built with.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Pull-to-refresh counterpart of NewsTopicLoadMoreListener2, also going through loadTopicPage.
 */
final class NewsTopicRefreshListener2 implements AutoListView.OnRefreshListener{
	
	final NewsTopicActivity activity;

	NewsTopicRefreshListener2(NewsTopicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	    NewsTopicActivity.loadTopicPage(activity, ListenerType.onRefresh);
	}
	
}
