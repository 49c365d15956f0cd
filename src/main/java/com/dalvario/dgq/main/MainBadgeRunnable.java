package com.dalvario.dgq.main;

final class MainBadgeRunnable implements Runnable {

	MainBadgeRunnable(MainFragmentActivity mainfragmentactivity) {
		activity = mainfragmentactivity;
	}

	public final void run() {
		// Any pending friend request shows the dot. 4 hides it but keeps its space.
		if (MainFragmentActivity.getFriendRequestCount() > 0)
			activity.messageDot.setVisibility(0);
		else
			activity.messageDot.setVisibility(4);
	}

	final MainFragmentActivity activity;
}
