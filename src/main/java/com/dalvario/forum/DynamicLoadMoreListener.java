package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 动态列表加载更多监听器
 */
final class DynamicLoadMoreListener implements AutoListView.OnLoadMoreListener {
	final PostDynamicActivity activity;
	
	DynamicLoadMoreListener(PostDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore() {
		// Passes onload instead of onRefresh so that loadPage can tell paging from a refresh.
		activity.loadPage(ListenerType.onload, activity.dynamicListView,
				activity.dynamicList, activity.dynamicAdapter);
	}
}
