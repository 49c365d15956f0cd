/*
 * Click handler that hands off to SalaryHourActivity.returnWithoutSaving, doing nothing else
 * itself.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourRecalcListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourRecalcListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.returnWithoutSaving();
	}
}
