/*
 * Any touch on the attached view cancels the reason choice: reason is cleared, and a showing popup
 * is dismissed and released through clearPopup.
 */
package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

final class CancelRecomTouchListener implements View.OnTouchListener {
	final CancleRecomProActivity activity;

	CancelRecomTouchListener(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.reason = "";
		if (activity.popup != null) {
			if (activity.popup.isShowing()) {
				activity.popup.dismiss();
				CancleRecomProActivity.clearPopup(activity);
			}
		}
		// Returning false lets the touch continue to the view's normal handling.
		return false;
	}
}
