/*
 * Sets the given view to GONE when run; run never reads the stored activity.
 */
package com.dalvario.forum;

import android.view.View;

class HideViewRunnable implements Runnable {
	final PostListActivity activity;
	final View view;
	HideViewRunnable(final PostListActivity activity, final View view)
	{
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
