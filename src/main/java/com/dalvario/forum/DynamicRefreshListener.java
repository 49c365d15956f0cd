package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 动态列表下拉刷新监听器
 */
final class DynamicRefreshListener implements AutoListView.OnRefreshListener {
	final PostDynamicActivity activity;
	
	DynamicRefreshListener(PostDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		// Refresh and load more share loadPage and differ only in the ListenerType passed.
		activity.loadPage(ListenerType.onRefresh, activity.dynamicListView,
				activity.dynamicList, activity.dynamicAdapter);
	}
}
