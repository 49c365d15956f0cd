package com.dalvario.dgq.easemob.hxchat.adapter;

/**
 * Shows upload progress as a percentage, e.g. progress 42 becomes "42%".
 */
final class ProgressUpdateRunnable implements Runnable {
	final int progress;
	final ChatSendHolder host;

	ProgressUpdateRunnable(
			ChatSendHolder chatsendholder, int i) {
		host = chatsendholder;
		progress = i;
	}

	public final void run() {
		host.holder.contentText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
	}
}
