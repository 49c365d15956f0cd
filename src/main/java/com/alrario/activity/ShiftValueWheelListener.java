/*
 * Each time the day wheel moves, this writes the dayNumbers entry at the wheel's current item into
 * the days text, ignoring the old and new indices passed in.
 */
package com.alrario.activity;

import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class ShiftValueWheelListener implements OnWheelChangedListener {
	final DataSummaryShiftValuesActivity activity;
	ShiftValueWheelListener(DataSummaryShiftValuesActivity data)
	{
	    activity = data;
	}
	@Override
	public final void onChanged(int oldValue, int newValue) {
		String day = AppConstants.dayNumbers[activity.dayWheel.getCurrentItem()];
		activity.daysText.setText(day);
	}
}
