/*
 * Forwards the list's load-more event to loadPageAndReset with the onload type and logs each call.
 * The show value given to the constructor is kept but is not passed on.
 */
package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

class PostListLoadCallback implements AutoListView.OnLoadMoreListener {
	final PostListActivity activity;
	final I1007Show show;

	PostListLoadCallback(final PostListActivity activity, final I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onLoadMore() {
		Log.i("onLoad", "=========");
		activity.loadPageAndReset(ListenerType.onload);
	}
}
