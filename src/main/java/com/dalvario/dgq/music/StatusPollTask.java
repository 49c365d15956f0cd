/*
 * Runs every second on PlayerService's timer thread; while the player is playing and the seek bar
 * is not pressed, it posts message 0 to progressHandler.
 */
package com.dalvario.dgq.music;

import android.media.MediaPlayer;

import java.util.TimerTask;

final class StatusPollTask extends TimerTask {
	final PlayerService service;

	StatusPollTask(PlayerService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		boolean playing = false;
		if (this.service.mediaPlayer != null) {
			try {
				playing = this.service.mediaPlayer.isPlaying();
			} catch (IllegalStateException ex) {
				// If isPlaying throws IllegalStateException, the field gets a new MediaPlayer and
				// playing stays false, so this tick posts nothing.
				this.service.mediaPlayer = null;
				this.service.mediaPlayer = new MediaPlayer();
			}
			if ((playing) && (!this.service.seekBar.isPressed())) {
				this.service.progressHandler.sendEmptyMessage(0);
			}
		}
	}
}
