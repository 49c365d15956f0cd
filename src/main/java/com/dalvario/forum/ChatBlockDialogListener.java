/*
 * When option 0 of the confirm dialog is chosen, sends the blacklist request for activity.uid.
 * Other positions do nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class ChatBlockDialogListener implements ConfirmDialog.ActionSheetListener {

	final ChatEditoralActivity activity;

	ChatBlockDialogListener(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(int position) {
		switch (position) {
			case 0: {
				// The callback receives this listener rather than the activity and reads the
				// activity through it.
				HttpHelper.send(ApiClient.addToBlacklist(activity.uid), new ChatBlockCallback(this));
			}
				break;
			default:
				break;
		}
	}

}
