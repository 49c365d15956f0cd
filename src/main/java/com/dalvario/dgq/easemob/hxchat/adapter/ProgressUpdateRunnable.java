/*
 * Runnable that shows an upload percentage in the holder's content text.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

final class ProgressUpdateRunnable implements Runnable {
	final int progress;
	final ChatSendHolder host;

	ProgressUpdateRunnable(
			ChatSendHolder host, int progress) {
		this.host = host;
		this.progress = progress;
	}

	public final void run() {
		// A progress of 37 is shown as "37%"; the value is not clamped.
		host.holder.contentText.setText(progress + "%");
	}
}
