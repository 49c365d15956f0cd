/*
 * Hides the soft keyboard on every touch of the view it is attached to. It returns false, so the
 * touch is not consumed and the view still receives it.
 */
package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements
		android.view.View.OnTouchListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideKeyboardTouchListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v,
			MotionEvent event) {

		activity.hideKeyboard();
		return false;
	}

}
