/*
 * Requests delete confirmation through NoticeActivity.confirmDelete, then cancels the activity's
 * dialog so the menu closes.
 */
package com.dalvario.forum;

import android.view.View;

final class NoticeDeleteClickListener implements View.OnClickListener {

	final NoticeActivity activity;

	NoticeDeleteClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NoticeActivity.confirmDelete(activity);
		activity.dialog.cancel();
	}
	
}
