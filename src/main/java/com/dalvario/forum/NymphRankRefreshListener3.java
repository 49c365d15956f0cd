/*
 * Refresh counterpart of NymphRankLoadMoreListener3: it calls requestRank with onRefresh and
 * honeyItems, so the honey set's refresh and load-more share one request path.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankRefreshListener3 implements AutoListView.OnRefreshListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankRefreshListener3(NymphRankListActivity activity, NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onRefresh() {
		activity.requestRank(ListenerType.onRefresh, activity.honeyItems);
	}
}
