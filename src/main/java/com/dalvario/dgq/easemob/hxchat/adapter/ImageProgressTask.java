package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.alrario.activity.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polled every 500 ms while a picture, video or file is being sent: the row shows its progress
 * until the message succeeds or fails; then the poll ends and its timer leaves the adapter.
 */
final class ImageProgressTask extends TimerTask {
	final ChatMessageAdapter adapter;
	final ChatMessageAdapter.ViewHolder holder;
	final EMMessage message;
	final Timer timer;

	ImageProgressTask(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				if (message.status == EMMessage.Status.SUCCESS) {
					holder.progressBar.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.GONE);
					finish();
				} else if (message.status == EMMessage.Status.FAIL) {
					holder.progressBar.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.GONE);
					holder.statusImage.setVisibility(View.VISIBLE);
					Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail)
							+ adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	private void finish() {
		timer.cancel();
		adapter.pendingTimers.remove(message.getMsgId());
	}
}
