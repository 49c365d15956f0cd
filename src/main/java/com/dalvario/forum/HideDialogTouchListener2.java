/*
 * Touch handler for CompanyListActivity that dismisses a showing bind popup on any touch action
 * and then calls clearBindPopup. It returns false, so the touch still goes on to the view's normal
 * handling.
 */
package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

final class HideDialogTouchListener2 implements
		android.view.View.OnTouchListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogTouchListener2(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((activity.bindPopup != null)
				&& (activity.bindPopup.isShowing())) {
			activity.bindPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearBindPopup(activity);
		}
		return false;
	}

}
