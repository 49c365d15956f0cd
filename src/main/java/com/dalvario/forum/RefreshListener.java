/*
 * Adapts the list view's refresh callback so each refresh reloads the post page through the held
 * activity, passing the refresh listener type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class RefreshListener implements
		AutoListView.OnRefreshListener {
	final SetIEditorialActivity activity;

	RefreshListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadPostPage(ListenerType.onRefresh);
	}
}
