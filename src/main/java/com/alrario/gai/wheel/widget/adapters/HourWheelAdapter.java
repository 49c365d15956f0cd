package com.alrario.gai.wheel.widget.adapters;

import android.content.Context;

/**
 * Hours of a day's overtime or leave: item i is i hours, 0 to 24.
 */
public class HourWheelAdapter extends NumericWheelAdapter {

	public HourWheelAdapter(Context context) {
		super(context, 24, null);
	}
}
