/*
 * On pull-to-refresh, calls loadPageAndReset with the onRefresh type, then getItems, then
 * loadTownTalkDetail. The stored show value is never passed on.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

class PostListRefreshCallback2 implements AutoListView.OnRefreshListener {
	final PostListActivity activity;
	final I1007Show show;

	PostListRefreshCallback2(final PostListActivity activity, final I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onRefresh() {
		activity.loadPageAndReset(ListenerType.onRefresh);
		activity.getItems();
		activity.loadTownTalkDetail();
	}

}
