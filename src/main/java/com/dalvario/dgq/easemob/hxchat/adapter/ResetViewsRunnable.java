/*
 * Runnable that hides the progress bar and the progress text on a send row once an upload ends.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;

final class ResetViewsRunnable implements Runnable {
	final ChatSendHolder host;

	ResetViewsRunnable(ChatSendHolder sendHolder) {
		host = sendHolder;
	}

	public final void run() {
		host.holder.progressBar.setVisibility(View.GONE);
		host.holder.contentText.setVisibility(View.GONE);
	}
}
