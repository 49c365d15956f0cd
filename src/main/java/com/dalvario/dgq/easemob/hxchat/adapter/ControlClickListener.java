package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dalvario.forum.RegistrationActivity;
import com.dalvario.forum.TreasureBoxActivity;

/**
 * The link under a system message: channel "1" ("去打开") opens the treasure box, channel "2"
 * ("去捞奖") the daily sign-in and its draw.
 */
final class ControlClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final String channel;

	ControlClickListener(ChatMessageAdapter adapter, EMMessage message, String channel) {
		this.adapter = adapter;
		this.message = message;
		this.channel = channel;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		if (channel.equals("1")) {
			intent.setClass(adapter.activity, TreasureBoxActivity.class);
		} else if (channel.equals("2")) {
			intent.setClass(adapter.activity, RegistrationActivity.class);
		} else {
			return;
		}
		adapter.activity.startActivity(intent);
	}
}
