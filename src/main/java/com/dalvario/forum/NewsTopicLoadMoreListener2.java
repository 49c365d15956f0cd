package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Load-more for the second list on this screen, which loads through loadTopicPage rather than
 * loadPostPage.
 */
final class NewsTopicLoadMoreListener2 implements AutoListView.OnLoadMoreListener{
	
	final NewsTopicActivity activity;

	NewsTopicLoadMoreListener2(NewsTopicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
    	NewsTopicActivity.loadTopicPage(activity, ListenerType.onload);
	}
	
}
