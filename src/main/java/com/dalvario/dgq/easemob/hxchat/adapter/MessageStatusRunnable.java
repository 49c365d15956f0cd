/*
 * Runnable that refreshes a message row after a send attempt. Video rows have their content text
 * hidden. A failed send shows a toast built from send_fail plus a reason picked by the message's
 * error code. The adapter is notified in every case, so the row redraws with the new status.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.alrario.activity.R;

final class MessageStatusRunnable implements Runnable {
	final ChatMessageAdapter.ViewHolder holder;
	final ChatMessageAdapter adapter;
	final EMMessage message;

	MessageStatusRunnable(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	public final void run() {
		if (message.getType() == com.easemob.chat.EMMessage.Type.VIDEO)
			holder.contentText.setVisibility(View.GONE);
		EMLog.d("msg", "message status : " + message.status);
		// Only FAIL shows a toast; the first clause is already true whenever the second is, so
		// SUCCESS and in-progress states skip the toast.
		if (message.status != com.easemob.chat.EMMessage.Status.SUCCESS
				&& message.status == com.easemob.chat.EMMessage.Status.FAIL)
				if (message.getError() == -2001) {
					Toast.makeText(
							adapter.activity,
							adapter.activity.getString(R.string.send_fail)
									+ adapter.activity.getString(R.string.error_send_invalid_content),
							Toast.LENGTH_SHORT).show();
				} else if (message.getError() == -2000) {
					Toast.makeText(
							adapter.activity,
							adapter.activity.getString(R.string.send_fail)
									+ adapter.activity.getString(R.string.error_send_not_in_the_group),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							adapter.activity,
							adapter.activity.getString(R.string.send_fail)
									+ adapter.activity.getString(R.string.connect_failuer_toast),
							Toast.LENGTH_SHORT).show();
				}

		// Runs whatever the status was, so the list refreshes after success as well as after
		// failure.
		adapter.notifyDataSetChanged();
	}
}
