/*
 * Forwards the list's load-more event to NewbieActivity.loadTopicList tagged onload, so
 * NewbieResultListener appends the results rather than replacing the list.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class NewbieLoadMoreListener implements AutoListView.OnLoadMoreListener {
	
	final NewbieActivity activity;

	NewbieLoadMoreListener(NewbieActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		NewbieActivity.loadTopicList(activity, ListenerType.onload);
	}
	
}
