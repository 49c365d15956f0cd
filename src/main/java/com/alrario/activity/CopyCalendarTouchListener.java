/*
 * Routes every touch on the bound view to the copy activity's gestureDetector; its result tells
 * the view whether the event was consumed.
 */
package com.alrario.activity;

import android.view.MotionEvent;
import android.view.View;

final class CopyCalendarTouchListener implements View.OnTouchListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarTouchListener(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final boolean onTouch(View arg0, MotionEvent arg1) {
		return activity.gestureDetector.onTouchEvent(arg1);
	}
}
