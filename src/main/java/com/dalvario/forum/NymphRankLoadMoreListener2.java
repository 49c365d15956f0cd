/*
 * Holds the activity and a NymphEnums value given at construction and passes that value unchanged
 * to requestRankList. The enum used for every load-more is therefore fixed when the listener is
 * created.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankLoadMoreListener2 implements AutoListView.OnLoadMoreListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankLoadMoreListener2(NymphRankListActivity activity,NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onLoadMore() {
		// Load-more for the tries set that NymphRankRefreshListener2 refreshes, through the same
		// requestRankList call.
		NymphRankListActivity.requestRankList(activity, enums, ListenerType.onload, activity.triesList, activity.triesAdapter, activity.triesItems);
	}
}
