/*
 * Reverses a follow on the chat profile page. Status 0 restores attentionButton's follow label and
 * blue background and clears isAttention. Failures show the message in a long toast.
 */
package com.dalvario.forum;

import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class ChatUnfollowCallback implements ResponseListener {
	final ChatEditoralActivity activity;

	ChatUnfollowCallback(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		if (status == 0) {
			activity.attentionButton.setText("\u5173\u6ce8Ta");
			activity.attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			activity.isAttention = false;
		}
		// Shown for every status that reaches onSuccess, even when the button stayed unchanged.
		Toast.makeText(activity.context, "\u53d6\u6d88\u6210\u529f", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
	}
}
