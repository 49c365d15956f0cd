/*
 * Routes every touch on the bound view to the activity's gestureDetector; its result tells the
 * view whether the event was consumed.
 */
package com.alrario.activity;

import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarTouchListener(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
