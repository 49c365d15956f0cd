/*
 * Writes the picked date into whereText as year-MM-dd and turns the where field white again.
 */
package com.alrario.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SalaryHourDateSetListener implements DatePickerDialog.OnDateSetListener
{

	final SalaryHourActivity activity;

SalaryHourDateSetListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day)
	{
		// DatePicker months start at 0, so 1 is added; month 2, day 5 of year y gives y-03-05.
		if (month + 1 < 10)
		{
			if (day < 10)
			{
				activity.whereText.setText(year + "-0" + (month + 1) + "-0" + day);
			}
			else
			{
				activity.whereText.setText(year + "-0" + (month + 1) + "-" + day);
			}
		}
		else
		{
			activity.whereText.setText(year + "-" + (month + 1) + (day < 10 ? "-0" : "-") + day);
		}
		activity.whereLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
	}
}
