/*
 * Passes each touch on the attached view to the activity's gestureDetector and returns its result,
 * so the touch counts as handled only when the detector consumes it.
 */
package com.alrario.gai.bill;

import android.view.MotionEvent;
import android.view.View;

final class SalaryBillTouchListener implements View.OnTouchListener {
	final SalaryBillActivity activity;

	SalaryBillTouchListener(SalaryBillActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view,
			MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
