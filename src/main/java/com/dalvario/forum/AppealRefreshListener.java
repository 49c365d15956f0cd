/*
 * Pull-to-refresh callback for an AutoListView that reloads the appeal list through the owning
 * AppealMineActivity's loadAppeal.
 */
package com.dalvario.forum;

import com.dalvario.dgq.view.AutoListView;

final class AppealRefreshListener implements
		AutoListView.OnRefreshListener {
	final AppealMineActivity activity;

	AppealRefreshListener(AppealMineActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onRefresh() {
		activity.loadAppeal();
	}
}
