/*
 * Click handler that makes the start-day input board and the confirm button visible so a day can
 * be picked.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryDayShowListener implements View.OnClickListener
{
	final SalaryDayFromToActivity activity;

SalaryDayShowListener(SalaryDayFromToActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.startInputBoard.setVisibility(View.VISIBLE);
		activity.confirmButton.setVisibility(View.VISIBLE);
	}
}
