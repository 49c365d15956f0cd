/*
 * Handler LocalMusicPlayer creates; on any message, whatever msg.what is, it reads the player's
 * current position and duration in milliseconds.
 */
package com.dalvario.dgq.music;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final LocalMusicPlayer player;

	ProgressHandler(LocalMusicPlayer player) {
		this.player = player;
	}

	@Override
	public final void handleMessage(Message msg) {
		int oPosition = this.player.mediaPlayer.getCurrentPosition();
		int oDuration = this.player.mediaPlayer.getDuration();
	}
}
