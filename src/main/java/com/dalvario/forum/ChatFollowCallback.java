/*
 * Applies a follow reply on the chat profile page. Status 0 switches attentionButton to its
 * followed label and cancel background and sets isAttention. Failures toast only for one exact
 * server message.
 */
package com.dalvario.forum;

import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class ChatFollowCallback implements ResponseListener {
	final ChatEditoralActivity activity;

	ChatFollowCallback(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		if (status == 0) {
			activity.attentionButton.setText("\u5df2\u5173\u6ce8");
			activity.attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.isAttention = true;
		}
		// This toast appears for any status, even when the button was not changed.
		Toast.makeText(activity.context, "\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		// The match is on the exact message text, and any other failure message shows nothing. A
		// null message would throw here.
		if (message.equals("\u4f60\u5df2\u7ecf\u88ab\u52a0\u5165\u9ed1\u540d\u5355!")) {
			BaseApp.showToast("\u4f60\u5df2\u88abTA\u52a0\u5165\u9ed1\u540d\u5355!");
		}
	}
}
