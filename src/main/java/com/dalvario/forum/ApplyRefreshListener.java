/*
 * Connects the apply list's pull-to-refresh gesture to InterviewManageActivity.loadApplies,
 * passing the onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class ApplyRefreshListener implements AutoListView.OnRefreshListener {

	final InterviewManageActivity activity;

	ApplyRefreshListener(InterviewManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadApplies(ListenerType.onRefresh);
	}
}
