/*
 * Forwards the list's load-more event to loadPage with the onload type, the activity's
 * postListView and the show value fixed at construction.
 */
package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

class PostListLoadListener implements AutoListView.OnLoadMoreListener {
	final PostListActivity activity;
	final I1007Show show;

	PostListLoadListener(final PostListActivity activity, final I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onLoadMore() {
		Log.i("onLoad", "=========");
		// postListView is read each time this runs, not captured when the listener is built.
		activity.loadPage(ListenerType.onload, activity.postListView, show);
	}
}
