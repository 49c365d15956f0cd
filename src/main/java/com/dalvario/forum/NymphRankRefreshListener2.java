package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankRefreshListener2 implements AutoListView.OnRefreshListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankRefreshListener2(NymphRankListActivity activity, NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onRefresh() {
		// Refreshes the tries set, which shares requestRankList with the nymph set but uses its own
		// view, adapter and items.
		NymphRankListActivity.requestRankList(activity, enums, ListenerType.onRefresh, activity.triesList, activity.triesAdapter, activity.triesItems);
	}
}
