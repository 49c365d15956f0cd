/*
 * When binding is 1, opens the company list for a result; otherwise calls respTopicBinding for the
 * topic. Either way it then dismisses the popup.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

class CompanyClickListener implements View.OnClickListener {
	final PostListActivity activity;

	CompanyClickListener(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.binding == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.context,
					CompanyListActivity.class);
			// entryMode is a static field, so it has to be set before the activity is started.
			CompanyListActivity.entryMode = 3;
			activity.startActivityForResult(intent, 400);
		} else {
			activity.respTopicBinding(activity.tid);
		}
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.onPopupDismissed();
		}
	}
}
