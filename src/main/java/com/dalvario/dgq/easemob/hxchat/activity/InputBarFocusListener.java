/*
 * Switches the chat input bar's background between the active and the normal drawable as the
 * watched view gains or loses focus.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.alrario.activity.R;

final class InputBarFocusListener implements View.OnFocusChangeListener {
	final ChatActivity chatActivity;

	InputBarFocusListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			chatActivity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			chatActivity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
	}
}
