package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the soft keyboard on any touch.
 */
final class HideKeyboardTouchListener implements
		android.view.View.OnTouchListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideKeyboardTouchListener(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public boolean onTouch(View paramView,
			MotionEvent paramMotionEvent) {

		activity.hideKeyboard();
		// Returning false lets the touch still scroll or click.
		return false;
	}

}
