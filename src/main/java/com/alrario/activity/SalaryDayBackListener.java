/*
 * Click handler for SalaryDayFromToActivity that ends the screen at once, leaving startDate and
 * cycleType unused.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryDayBackListener implements View.OnClickListener
{
	final SalaryDayFromToActivity activity;

SalaryDayBackListener(SalaryDayFromToActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		// Closes without writing startDate to overtimeSetting.
		activity.finish();
	}
}
