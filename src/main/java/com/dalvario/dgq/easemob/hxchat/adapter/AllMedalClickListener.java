/*
 * Opens AllMedalActivity for the user whose uid a shared chat item carries, starting it from the
 * owning chat adapter's context when the item's view is clicked.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.AllMedalActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class AllMedalClickListener implements View.OnClickListener{
	final ChatMessageAdapter host;
	final DgqShareInfo shareInfo;

	AllMedalClickListener(ChatMessageAdapter host, DgqShareInfo shareInfo){
		this.host = host;
		this.shareInfo = shareInfo;
	}


	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
		intent.setClass(host.context,AllMedalActivity.class);
		// The activity is started with no flags or result request, so it stacks over the current
		// chat screen.
		intent.putExtra("uid",shareInfo.uid);
		host.context.startActivity(intent);
	}
}
