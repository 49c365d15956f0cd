package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankRefreshListener implements AutoListView.OnRefreshListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankRefreshListener(NymphRankListActivity activity, NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onRefresh() {
		// Refreshes the nymph set, passing its list view, adapter and items so requestRankList fills
		// that set.
		NymphRankListActivity.requestRankList(activity, enums, ListenerType.onRefresh, activity.nymphList, activity.nymphAdapter, activity.nymphItems);
	}

}
