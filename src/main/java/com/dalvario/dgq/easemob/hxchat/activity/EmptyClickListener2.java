/*
 * Click listener bound to a chat activity whose click handler does nothing.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
	final ChatActivity chatActivity;

	EmptyClickListener2(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
