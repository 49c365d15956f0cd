/*
 * Re-downloads a voice message in the background through EMChatManager.asyncFetchMessage for the
 * owning VoicePlayClickListener. Afterwards, on the UI thread, it refreshes that listener's
 * adapter so the row redraws.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

final class MessageFetchTask extends AsyncTask<Object, Void, Void>{
	final VoicePlayClickListener owner;

	MessageFetchTask(VoicePlayClickListener owner){
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(Object... param) {
		// 重新下载语音
		EMChatManager.getInstance().asyncFetchMessage(owner.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// notifyDataSetChanged runs in onPostExecute because adapter changes must happen on the UI
		// thread.
		owner.adapter.notifyDataSetChanged();
	}
}
