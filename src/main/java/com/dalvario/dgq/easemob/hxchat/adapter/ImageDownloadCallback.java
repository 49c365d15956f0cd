package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * A received picture (or video) downloading: its row shows the percentage, then the picture.
 */
final class ImageDownloadCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.ViewHolder holder;

	ImageDownloadCallback(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onSuccess() {
		hideProgress(false);
	}

	@Override
	public final void onError(int code, String error) {
		hideProgress(true);
	}

	/** Hides the progress bar and percentage on the UI thread; a failed download also says so. */
	private void hideProgress(final boolean failed) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (holder.progressBar != null) {
					holder.progressBar.setVisibility(View.GONE);
				}
				if (holder.contentText != null) {
					holder.contentText.setVisibility(View.GONE);
				}
				if (failed) {
					Toast.makeText(adapter.activity, "下载失败", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final void onProgress(final int progress, String status) {
		if (message.getType() == EMMessage.Type.IMAGE) {
			adapter.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					holder.contentText.setText(progress + "%");
				}
			});
		}
	}
}
