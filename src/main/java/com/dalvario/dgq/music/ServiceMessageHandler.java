/*
 * Takes commands for PlayerService through the handler cached in the app: 0 with a MusicInfo
 * starts that song on a new thread, 1 toggles play, 2 stops.
 */
package com.dalvario.dgq.music;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.MusicInfo;

final class ServiceMessageHandler extends Handler {
	final PlayerService service;

	ServiceMessageHandler(PlayerService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A message 0 without obj is ignored, keeping the current song.
			if (msg.obj != null) {
				this.service.musicInfo = ((MusicInfo) msg.obj);
				new Thread(new PlayUrlRunnable(this)).start();
			}
			break;
		case 1:
			this.service.togglePlay();
			break;
		case 2:
			this.service.stopPlayer();
		}
	}
}
