/*
 * Click handler for a message's resend control. It opens HXAlertDialog to confirm the resend and
 * starts it for a result, with a request code chosen by message type. The row's list position goes
 * along as the "position" extra.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.hxchat.activity.HXAlertDialog;
import com.alrario.activity.R;

final class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final int position;

	ResendClickListener(ChatMessageAdapter adapter, int position, EMMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	public final void onClick(View view) {
		// The dialog gets the confirm_resend message, the resend title and "cancel" true, which
		// lets it offer a cancel choice.
		Intent intent = new Intent(adapter.activity, HXAlertDialog.class);
		intent.putExtra("msg", adapter.activity.getString(R.string.confirm_resend));
		intent.putExtra("title", adapter.activity.getString(R.string.resend));
		intent.putExtra("cancel", true);
		intent.putExtra("position", position);
		// TXT uses request code 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10 and VIDEO 14; any other
		// type starts no dialog at all.
		if (message.getType() == com.easemob.chat.EMMessage.Type.TXT)
			adapter.activity.startActivityForResult(intent, 5);
		else if (message.getType() == com.easemob.chat.EMMessage.Type.VOICE)
			adapter.activity.startActivityForResult(intent, 6);
		else if (message.getType() == com.easemob.chat.EMMessage.Type.IMAGE)
			adapter.activity.startActivityForResult(intent, 7);
		else if (message.getType() == com.easemob.chat.EMMessage.Type.LOCATION)
			adapter.activity.startActivityForResult(intent, 8);
		else if (message.getType() == com.easemob.chat.EMMessage.Type.FILE)
			adapter.activity.startActivityForResult(intent, 10);
		else if (message.getType() == com.easemob.chat.EMMessage.Type.VIDEO)
			adapter.activity.startActivityForResult(intent, 14);
	}
}
