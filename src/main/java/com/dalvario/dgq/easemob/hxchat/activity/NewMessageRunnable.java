package com.dalvario.dgq.easemob.hxchat.activity;

/**
 * A new message of this chat: the list reloads and shows the last message.
 */
final class NewMessageRunnable implements Runnable {
	final ChatActivity activity;

	NewMessageRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.refreshAll();
	}
}
