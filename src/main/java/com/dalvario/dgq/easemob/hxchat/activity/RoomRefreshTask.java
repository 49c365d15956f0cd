package com.dalvario.dgq.easemob.hxchat.activity;

import java.util.TimerTask;

/**
 * Once a minute: the chat room's member list is read again on the UI thread.
 */
final class RoomRefreshTask extends TimerTask {
	final ChatActivity activity;

	RoomRefreshTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadRoomUsers();
			}
		});
	}
}
