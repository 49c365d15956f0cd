/*
 * Forwards pull-to-refresh to NewbieActivity.loadTopicList tagged onRefresh, so
 * NewbieResultListener clears tolkInfos before adding the newly parsed items.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class NewbieRefreshListener implements AutoListView.OnRefreshListener {

	final NewbieActivity activity;

	NewbieRefreshListener(NewbieActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		NewbieActivity.loadTopicList(activity, ListenerType.onRefresh);
	}
	
}
