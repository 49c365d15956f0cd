/*
 * Handles the blacklist reply for a request sent by ChatBlockDialogListener. It reaches the chat
 * activity through that listener's activity field.
 */
package com.dalvario.forum;

import android.graphics.Color;

import com.dalvario.dgq.net.ResponseListener;

final class ChatBlockCallback implements ResponseListener {
	final ChatBlockDialogListener parent;

	ChatBlockCallback(ChatBlockDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// Status 0 marks the conversation with this user disabled locally and disables the button.
		if (status == 0) {
			parent.activity.blockManager.updateFriendFlag(1, parent.activity.uid);
			parent.activity.blacklistButton.setEnabled(false);
			parent.activity.blacklistButton.setText("\u5df2\u5c4f\u853d");
			parent.activity.blacklistButton.setBackgroundColor(Color
					.parseColor("#cccccc"));
		}
		// The success toast is shown for every status, including non-zero ones where the button is
		// left unchanged.
		parent.activity.showShortToast("\u5c4f\u853d\u6210\u529f");
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		// Failures show the server message in a long toast.
		parent.activity.showLongToast(message);
	}
}
