/*
 * Reports the result of removing a user from a group chat. It reaches the activity through the
 * dialog listener that sent the request.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ChatRemoveCallback implements ResponseListener {
	final ChatRemoveDialogListener parent;

	ChatRemoveCallback(ChatRemoveDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// The success toast depends on the message being "ok", not on status. Any other message
		// shows nothing.
		if (message.equals("ok")) {
			parent.activity.showLongToast("\u79fb\u9664\u6210\u529f");
		}

	}

	@Override
	public void onFailure(int status, String message, Object data) {
		parent.activity.showLongToast(message);
	}
}
