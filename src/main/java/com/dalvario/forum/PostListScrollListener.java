/*
 * Switches between topNavLayout and navigationLayout according to how far the list has scrolled.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AbsListView;

import com.dalvario.dgq.view.AutoListView;

class PostListScrollListener implements AutoListView.ScrollListener {
	final PostListActivity activity;

	PostListScrollListener(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollState(int state) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int count = view.getFirstVisiblePosition();
		View c = view.getChildAt(0);
		if (c != null) {// 此处为自动显示和隐藏标题栏
			int top = c.getTop();
			int titleHeight = activity.bottomLayout.getHeight();
			// The threshold is bottomLayout's height plus 10 px. With a height of 100, a first
			// child whose top is at -111, or any first visible position above 1, hides
			// topNavLayout.
			if (top < -(titleHeight + 10) || count > 1) {
				activity.topNavLayout.setVisibility(View.GONE);
				activity.navigationLayout.setVisibility(View.VISIBLE);
			} else if (top >= -titleHeight || count <= 1) {
				activity.topNavLayout.setVisibility(View.VISIBLE);
				activity.navigationLayout.setVisibility(View.GONE);
			}
		}
	}
}
