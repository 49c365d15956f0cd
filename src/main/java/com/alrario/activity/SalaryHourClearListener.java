/*
 * Resets the hour entry: shows the keypad, empties the text and gives the hour field the
 * set_data_fl_background color, which keypad confirm later turns back to white.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourClearListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourClearListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.keyBoard.setVisibility(View.VISIBLE);
		activity.baseHourText.setText("");
		activity.hourLayout.setBackgroundColor(activity.getResources().getColor(
				R.color.set_data_fl_background));
	}
}
