/*
 * Opens TopicStatusAcivity for the shared topic, passing shareInfo.tid as "tid". It does the same
 * as TopicOpenClickListener.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class TopicOpenAltClickListener implements View.OnClickListener {
	final DgqShareInfo shareInfo;
	final ChatMessageAdapter adapter;

	TopicOpenAltClickListener(ChatMessageAdapter adapter, DgqShareInfo shareInfo) {
		this.adapter = adapter;
		this.shareInfo = shareInfo;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, TopicStatusAcivity.class);
		// Unlike ShareClickListener, this uses tid, not recommendTid, and sends no message text.
		intent.putExtra("tid", shareInfo.tid);
		adapter.context.startActivity(intent);
	}
}
