/*
 * Forwards the list's load-more event to the activity's presenter with the onload action; the page
 * requested is the activity's current page index, left unchanged here.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;

final class AboutLoadListener implements AutoListView.OnLoadMoreListener {
	final AboutListActivity activity;
	AboutLoadListener(AboutListActivity activity) {
		this.activity = activity;
	}

	@Override public final void onLoadMore() {
		activity.presenter.loadAboutMine(ALVActionType.onload);
	}
}
