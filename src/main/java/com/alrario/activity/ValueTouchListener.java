package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class ValueTouchListener implements View.OnTouchListener {
	final DataSummarySetValuesActivity activity;
	
	ValueTouchListener(DataSummarySetValuesActivity activity) {
		this.activity = activity;
	}

	/**
	 * InputType.TYPE_NULL keeps the system keyboard hidden; returning false lets the field still handle
	 * the touch.
	 */
	public final boolean onTouch(final View v, final MotionEvent event) {
		activity.valueEdit.setInputType(InputType.TYPE_NULL);
		return false;

	}
}
