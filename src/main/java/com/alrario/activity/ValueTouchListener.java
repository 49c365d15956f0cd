package com.alrario.activity;

import android.view.MotionEvent;
import android.view.View;

final class ValueTouchListener implements View.OnTouchListener {
	final DataSummarySetValuesActivity activity;
	
	ValueTouchListener(DataSummarySetValuesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Input type 0 keeps the system keyboard hidden; returning false lets the field still handle
	 * the touch.
	 */
	public final boolean onTouch(final View v, final MotionEvent keyEvent) {
		activity.valueEdit.setInputType(0);
		return false;

	}
}
