/*
 * Confirm dialog listener on the chat profile page. It sends the request with a ChatRemoveCallback
 * that reads the activity back through this listener.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class ChatRemoveDialogListener implements ConfirmDialog.ActionSheetListener {
	final ChatEditoralActivity activity;

	ChatRemoveDialogListener(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(int position) {
		// Option 0 takes uid out of groupId (blockGroupUser). Other positions do nothing.
		switch (position) {
			case 0: {
				// groupId and uid are read when the option is clicked, so they must already be set
				// by then.
				HttpHelper.send(ApiClient.blockGroupUser(activity.groupId,
						activity.uid), new ChatRemoveCallback(this));
			}
				break;
			default:
				break;
		}
	}
}
