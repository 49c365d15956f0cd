/*
 * Wheel click handler that makes the tapped item current, animating the wheel to it; the click
 * alone changes nothing else.
 */
package com.alrario.activity;

import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.OnWheelClickListener;

final class SalaryDayWheelListener implements OnWheelClickListener
{
	final SalaryDayFromToActivity activity;

SalaryDayWheelListener(SalaryDayFromToActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onItemClicked(WheelView wheel, int newValue)
	{
		wheel.setCurrentItem(newValue, true);
	}
}
