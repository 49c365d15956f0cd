/*
 * Touch handler for CompanyListActivity that dismisses a showing add popup on any touch action and
 * then calls clearAddPopup. Returning false leaves the touch unconsumed.
 */
package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

final class HideDialogTouchListener implements android.view.View.OnTouchListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogTouchListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((activity.addPopup != null)
				&& (activity.addPopup.isShowing())) {
			activity.addPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearAddPopup(activity);
		}
		return false;
	}

}
