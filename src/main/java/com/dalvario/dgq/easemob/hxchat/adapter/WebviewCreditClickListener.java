/*
 * Opens WebviewCreditActivity for a shared item when its view is clicked. It passes the item's
 * url_duiba value as the "url" extra and starts the activity through the chat adapter's context.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.WebviewCreditActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class WebviewCreditClickListener implements View.OnClickListener{
	final ChatMessageAdapter host;
	final DgqShareInfo shareInfo;

	WebviewCreditClickListener(ChatMessageAdapter host, DgqShareInfo shareInfo){
		this.host = host;
		this.shareInfo = shareInfo;
	}


	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
		intent.setClass(host.context,WebviewCreditActivity.class);
		intent.putExtra("url",shareInfo.url_duiba);
		host.context.startActivity(intent);
	}
}
