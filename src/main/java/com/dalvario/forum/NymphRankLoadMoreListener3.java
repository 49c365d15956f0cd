/*
 * Load-more for the honey set. It calls the activity's requestRank with only the tag and
 * honeyItems, rather than the static requestRankList used by the nymph and tries sets.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.view.AutoListView;

final class NymphRankLoadMoreListener3 implements AutoListView.OnLoadMoreListener {

	final NymphRankListActivity activity;
	final NymphEnums enums;

	NymphRankLoadMoreListener3(NymphRankListActivity activity, NymphEnums enums) {
		this.activity = activity;
		this.enums = enums;
	}

	@Override
	public void onLoadMore() {
		activity.requestRank(ListenerType.onload, activity.honeyItems);
	}
}
