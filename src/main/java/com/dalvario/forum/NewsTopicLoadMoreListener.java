package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Load-more for the news topic list; loads through loadPostPage tagged onload, the same path
 * refresh uses with onRefresh.
 */
final class NewsTopicLoadMoreListener implements AutoListView.OnLoadMoreListener{
	
	final NewsTopicActivity activity;

	NewsTopicLoadMoreListener(NewsTopicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
        Log.i("onLoad 7", "=========");
      	NewsTopicActivity.loadPostPage(activity, ListenerType.onload);
	}
	
}
