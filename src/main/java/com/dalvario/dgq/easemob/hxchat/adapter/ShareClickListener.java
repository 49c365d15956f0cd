/*
 * Click handler for a shared item that opens the matching page in the forum. A nonzero
 * recommendTid opens TopicStatusAcivity with that id. Otherwise it opens CommentsActivity with the
 * thread id and URL.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class ShareClickListener implements View.OnClickListener {
	final DgqShareInfo shareInfo;
	final ChatMessageAdapter adapter;

	ShareClickListener(ChatMessageAdapter adapter, DgqShareInfo shareInfo) {
		this.adapter = adapter;
		this.shareInfo = shareInfo;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		// Zero means no recommended topic, so the comments page is used instead.
		if(shareInfo.recommendTid != 0){
			intent.setClass(adapter.context, TopicStatusAcivity.class);
			intent.putExtra("tid", shareInfo.recommendTid);
		}else{
			intent.setClass(adapter.context, CommentsActivity.class);
			intent.putExtra("thid", shareInfo.thid);
			intent.putExtra("url", shareInfo.url);
		}
		// The share's message text is attached on both paths.
		intent.putExtra("message", shareInfo.message);
		adapter.context.startActivity(intent);
	}
}
