/*
 * Click handler that leaves SalaryHourActivity through returnWithoutSaving, the same path as
 * SalaryHourRecalcListener.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourRecalcAltListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourRecalcAltListener(SalaryHourActivity activity)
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
