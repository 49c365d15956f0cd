/*
 * Turns a pull-to-refresh into a reload from the first page.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;

final class AboutRefreshListener implements AutoListView.OnRefreshListener {

	final AboutListActivity activity;

	AboutRefreshListener(AboutListActivity activity) {
		this.activity = activity;
	}

	@Override public final void onRefresh() {
		// Reset before loading because loadAboutMine reads the page index at call time; without it
		// a refresh would request the page after the last one loaded.
		activity.pageIndex = 1;
		activity.presenter.loadAboutMine(ALVActionType.onRefresh);
	}
}
