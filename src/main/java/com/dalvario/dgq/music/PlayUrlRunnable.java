/*
 * Runs on a new thread from ServiceMessageHandler; reads musicInfo's songLink only when run, then
 * calls playUrl.
 */
package com.dalvario.dgq.music;

final class PlayUrlRunnable implements Runnable {
	final ServiceMessageHandler handler;

	PlayUrlRunnable(ServiceMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		String songLink = this.handler.service.musicInfo.songLink;
		this.handler.service.playUrl(songLink);
	}
}
