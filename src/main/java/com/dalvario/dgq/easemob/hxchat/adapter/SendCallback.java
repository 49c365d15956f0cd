package com.dalvario.dgq.easemob.hxchat.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * A resent message's row shows its new state once the send ends.
 */
final class SendCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.ViewHolder holder;

	SendCallback(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onSuccess() {
		ChatMessageAdapter.postSendStatusUpdate(adapter, message, holder);
	}

	@Override
	public final void onError(int code, String error) {
		ChatMessageAdapter.postSendStatusUpdate(adapter, message, holder);
	}

	@Override
	public final void onProgress(int progress, String status) {
	}
}
