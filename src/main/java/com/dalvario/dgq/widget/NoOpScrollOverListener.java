/*
 * ScrollOverListener for a ScrollOverListView that refuses overscroll at both ends and never
 * consumes top or bottom over-touch events, because every method returns false.
 */
package com.dalvario.dgq.widget;

import android.view.MotionEvent;

final class NoOpScrollOverListener implements
		ScrollOverListView.ScrollOverListener {
	final ScrollOverListView view;

	NoOpScrollOverListener(ScrollOverListView view) {
		this.view = view;
	}

	@Override
	public final boolean canOverScrollTop() {
		return false;
	}

	@Override
	public final boolean onTopOverTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onBottomOverTouch(MotionEvent event) {
		return false;
	}

	@Override
	public boolean canOverScrollBottom() {
		return false;
	}
}
