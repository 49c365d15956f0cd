package com.dalvario.dgq.easemob.hxchat.activity;

/**
 * A message's state changed (delivered, read, offline messages): the list redraws.
 */
final class ReceiptRunnable implements Runnable {
	final ChatActivity activity;

	ReceiptRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.refresh();
	}
}
