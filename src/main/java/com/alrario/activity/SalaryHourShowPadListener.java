/*
 * Switches entry from the hour field to the date field: gives the where field the
 * set_data_fl_background color, opens the date picker, whitens the hour field and hides the
 * keypad.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourShowPadListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourShowPadListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.whereLayout.setBackgroundColor(activity.getResources().getColor(
				R.color.set_data_fl_background));
		activity.datePicker.show();
		activity.hourLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		if (activity.keyBoard.getVisibility() == View.VISIBLE)
		{
			activity.keyBoard.setVisibility(View.INVISIBLE);
		}
	}
}
