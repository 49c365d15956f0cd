/*
 * When run, plays the song link of the post's music through musicPlayerHelper.
 */
package com.dalvario.forum;

final class PostSongPlayRunnable implements Runnable {
	final PostActivity activity;

	PostSongPlayRunnable(PostActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.musicPlayerHelper.playUrl(activity.musicInfo.songLink);
	}
}
