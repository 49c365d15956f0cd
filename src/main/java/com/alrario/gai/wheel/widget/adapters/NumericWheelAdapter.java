package com.alrario.gai.wheel.widget.adapters;

import android.content.Context;

/**
 * Numeric Wheel adapter: the numbers from 0 to a maximum value.
 */
public class NumericWheelAdapter implements WheelAdapter {
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 23;

	// Values
	private int maxValue;

	// format
	private String format;

	/**
	 * Default constructor: the hours of a day, 0 to 23
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MAX_VALUE, null);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(Context context, int maxValue, String format) {
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return format != null ? String.format(format, index) : Integer.toString(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue + 1;
	}
}
