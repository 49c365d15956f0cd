package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class MinutesTouchListener implements View.OnTouchListener {
	final DataSummaryOvertimeActivity activity;
	
	MinutesTouchListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	/**
	 * InputType.TYPE_NULL keeps the system keyboard hidden; returning false still lets the field take
	 * focus.
	 */
	public final boolean onTouch(final View v, final MotionEvent event) {
		activity.hoursTouched = true;
		activity.hoursEdit.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
