/*
 * Load-more for the nymph ranking set. It passes the activity's nymphList, nymphAdapter and
 * nymphItems to requestRankList tagged onload, the same triple NymphRankRefreshListener uses for
 * refresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankLoadMoreListener implements AutoListView.OnLoadMoreListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankLoadMoreListener(NymphRankListActivity activity, NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onLoadMore() {
		NymphRankListActivity.requestRankList(activity, enums, ListenerType.onload, activity.nymphList, activity.nymphAdapter, activity.nymphItems);
	}

}
