package com.dalvario.dgq.main;

import android.view.View;

final class MainBadgeRunnable implements Runnable {

	MainBadgeRunnable(MainFragmentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Any pending friend request shows the dot. INVISIBLE hides it but keeps its space.
		if (MainFragmentActivity.getFriendRequestCount() > 0)
			activity.messageDot.setVisibility(View.VISIBLE);
		else
			activity.messageDot.setVisibility(View.INVISIBLE);
	}

	final MainFragmentActivity activity;
}
