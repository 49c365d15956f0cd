/*
 * Timer task LocalMusicPlayer runs each second; its null check on the player takes no action.
 */
package com.dalvario.dgq.music;

import java.util.TimerTask;

final class PlayerPollTask extends TimerTask {
	final LocalMusicPlayer player;

	PlayerPollTask(LocalMusicPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.mediaPlayer == null) {
		}

	}
}
