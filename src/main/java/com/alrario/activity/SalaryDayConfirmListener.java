/*
 * Saves the chosen day through overtimeSetting and closes, but only for a known caller: from the
 * user data screen only cycle type "1" is saved, while from setup any type is.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryDayConfirmListener implements View.OnClickListener
{
	final SalaryDayFromToActivity activity;

SalaryDayConfirmListener(SalaryDayFromToActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		if (activity.fromActivity.equalsIgnoreCase("from_user_data_set_activity"))
		{
			if (activity.cycleType.equalsIgnoreCase("1"))
			{
				// startDay must be set before updateStartDay, which is given only the cycle
				// type.
				activity.overtimeSetting.startDay = "" + activity.startDate;
				activity.overtimeSetting.updateStartDay(activity.cycleType);
				activity.finish();
			}
		}
		else if (activity.fromActivity.equalsIgnoreCase("from_setup_activity"))
		{
			// startDate is an int, so e.g. 15 is stored as the string "15".
			activity.overtimeSetting.startDay = "" + activity.startDate;
			activity.overtimeSetting.updateStartDay(activity.cycleType);
			activity.finish();
		}
	}
}
