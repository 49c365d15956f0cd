/*
 * Runnable that puts a send row into its failed state. It hides the progress views, shows the
 * status image and toasts send_fail joined with connect_failuer_toast.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;
import android.widget.Toast;

import com.alrario.activity.R;

final class SendFailRunnable implements Runnable {
	final ChatSendHolder host;

	SendFailRunnable(ChatSendHolder sendHolder) {
		host = sendHolder;
	}

	public final void run() {
		host.holder.progressBar.setVisibility(View.GONE);
		host.holder.contentText.setVisibility(View.GONE);
		// The visible status image marks the row as failed after the progress views are gone.
		host.holder.statusImage.setVisibility(View.VISIBLE);
		Toast.makeText(
				host.adapter.activity,
				host.adapter.activity.getString(R.string.send_fail)
						+ host.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
				.show();
	}
}
