package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;

import com.easemob.EMCallBack;

/**
 * A received voice message downloading: its row's progress goes once it ends.
 */
final class VoiceDownloadCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final ChatMessageAdapter.ViewHolder holder;

	VoiceDownloadCallback(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onSuccess() {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				holder.progressBar.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final void onError(int code, String error) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public final void onProgress(int progress, String status) {
	}
}
