/*
 * Connects the apply list's load-more gesture to InterviewManageActivity.loadApplies, passing the
 * onload type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class ApplyLoadListener implements AutoListView.OnLoadMoreListener {

	final InterviewManageActivity activity;

	ApplyLoadListener(InterviewManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadApplies(ListenerType.onload);
	}
}
