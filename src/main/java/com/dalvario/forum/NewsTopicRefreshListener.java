package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Pull-to-refresh for the news topic list, paired with NewsTopicLoadMoreListener on
 * loadPostPage.
 */
final class NewsTopicRefreshListener implements AutoListView.OnRefreshListener{
	
	final NewsTopicActivity activity;

	NewsTopicRefreshListener(NewsTopicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		 //下拉刷新
	     NewsTopicActivity.loadPostPage(activity, ListenerType.onRefresh);
	}
	
}
