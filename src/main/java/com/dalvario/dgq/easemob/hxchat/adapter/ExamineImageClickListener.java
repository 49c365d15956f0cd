/*
 * Opens ExamineBigImgOneActivity for a shared item when its view is clicked. It passes the item's
 * thid and uid from DgqShareInfo as extras and starts the activity through the chat adapter's
 * context.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.ExamineBigImgOneActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class ExamineImageClickListener implements View.OnClickListener{
    final ChatMessageAdapter host;
	final DgqShareInfo shareInfo;

	ExamineImageClickListener(ChatMessageAdapter host, DgqShareInfo shareInfo){
		this.host = host;
		this.shareInfo = shareInfo;
	}
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(host.context,ExamineBigImgOneActivity.class);
		// Both extras come from the same share object captured when the row was bound.
		intent.putExtra("thid",shareInfo.thid);
		intent.putExtra("uid", shareInfo.uid);
		host.context.startActivity(intent);
	}
}
