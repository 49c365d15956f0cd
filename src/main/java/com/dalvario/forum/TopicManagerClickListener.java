/*
 * Opens TopicManagerActivity for a result with request code 501 and passes tid, desc, members,
 * threads, towntalk and fullIcon. It then dismisses the popup if it is showing.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

class TopicManagerClickListener implements View.OnClickListener {
	final PostListActivity activity;

	TopicManagerClickListener(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The isfristmanagertopic flag is cleared before the launch, so it reads false from the
		// first tap onward.
		activity.appHelper.setBoolean("isfristmanagertopic", false);
		Intent intent = new Intent(activity.context, TopicManagerActivity.class);
		intent.putExtra("tid", activity.tid);
		intent.putExtra("desc", activity.desc);
		intent.putExtra("members", activity.members);
		intent.putExtra("threads", activity.threads);
		intent.putExtra("towntalk", activity.towntalk);
		intent.putExtra("topicIcon", activity.fullIcon);
		activity.startActivityForResult(intent, 501);
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.onPopupDismissed();
		}
	}
}
