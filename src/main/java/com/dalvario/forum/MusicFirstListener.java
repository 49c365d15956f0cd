/*
 * Handles the first-play music prompt: confirming starts playback and caches musicIsFirst as
 * false.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 音乐首次播放弹窗回调监听器
 */
final class MusicFirstListener implements ConfirmDialog.ActionSheetListener {
	final PostActivity activity;

	MusicFirstListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int which) {
		switch (which) {
		case 0:
			// Index 0 is the only handled button; other choices leave the musicIsFirst cache entry
			// untouched.
			activity.toggleMusicPlay();
			activity.baseApp.putCacheObject("musicIsFirst", false);
			break;
		}
	}
}
