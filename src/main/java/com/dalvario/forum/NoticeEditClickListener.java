/*
 * Opens PostActivity in notice-modify mode, carrying pkid, tid and the list title from
 * NoticeActivity, with from_activity set to notice. It then cancels the action dialog. The launch
 * uses activity.context.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

final class NoticeEditClickListener implements View.OnClickListener {

	final NoticeActivity activity;

	NoticeEditClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, PostActivity.class);
		intent.putExtra("is_notice_modify", true);
		intent.putExtra("pkid", activity.pkid);
		intent.putExtra("tid", activity.tid);
		intent.putExtra("tv_post_list_title", activity.listTitle);
		intent.putExtra("from_activity", "notice");
		activity.context.startActivity(intent);
		activity.dialog.cancel();
	}
	
}
