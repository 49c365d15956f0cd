/*
 * Completion listener PlayerService installs: calling start after playback completes replays the
 * track from the beginning, so tracks loop.
 */
package com.dalvario.dgq.music;

import android.media.MediaPlayer;

final class RestartOnCompletion implements MediaPlayer.OnCompletionListener {
	final PlayerService service;

	RestartOnCompletion(PlayerService service) {
		this.service = service;
	}

	@Override
	public final void onCompletion(MediaPlayer mpPlayer) {
		try {
			this.service.mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
