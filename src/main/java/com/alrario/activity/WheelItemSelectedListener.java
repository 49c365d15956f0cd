/*
 * Makes a tap on a wheel item select it, by setting that wheel's current item to the tapped
 * position with animation on.
 */
package com.alrario.activity;

import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.OnWheelClickListener;

final class WheelItemSelectedListener implements OnWheelClickListener {
	
	final DataSummaryShiftValuesActivity activity;
	WheelItemSelectedListener(DataSummaryShiftValuesActivity data) {
		activity = data;
	}


	@Override
	public final void onItemClicked(WheelView wheel, int position) {
		wheel.setCurrentItem(position, true);
	}
}
