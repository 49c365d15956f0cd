/*
 * Click handler that hands the hour screen's save work to SalaryHourActivity.save.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourSaveListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourSaveListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.save();
	}
}
