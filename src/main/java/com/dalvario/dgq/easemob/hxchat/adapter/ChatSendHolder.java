package com.dalvario.dgq.easemob.hxchat.adapter;

import com.easemob.EMCallBack;

/**
 * Follows the sending of a picture or voice message in its row: the percentage while it goes,
 * then the row settles, or shows the failure.
 */
final class ChatSendHolder implements EMCallBack {
	final ChatMessageAdapter adapter;
	final ChatMessageAdapter.ViewHolder holder;

	ChatSendHolder(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onSuccess() {
		adapter.activity.runOnUiThread(new ResetViewsRunnable(this));
	}

	@Override
	public final void onError(int code, String message) {
		adapter.activity.runOnUiThread(new SendFailRunnable(this));
	}

	@Override
	public final void onProgress(int progress, String status) {
		adapter.activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
	}
}
