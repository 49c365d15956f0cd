/*
 * Copies the wheel's position into startDate whenever it changes, unless the activity is loading,
 * with pendingSave set for the length of the update.
 */
package com.alrario.activity;

import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class SalaryDayScrollListener implements OnWheelChangedListener
{

	final SalaryDayFromToActivity activity;
	final WheelView wheelView;

SalaryDayScrollListener(SalaryDayFromToActivity activity, WheelView wheelView)
{
    super();
    this.activity = activity;
    this.wheelView = wheelView;
}

	@Override
	public final void onChanged(int preNum, int newNum)
	{
		if (!activity.pendingLoad)
		{
			activity.pendingSave = true;
			// Labels exist for items 0 to 27; item n always maps to day n+1, e.g. item 27 is day
			// 28.
			if (wheelView.getCurrentItem() <= 27)
			{
				activity.cycleDateText.setText(AppConstants.shiftDayLabels[wheelView.getCurrentItem()]);
				activity.markDateChanged();
			}
			activity.startDate = wheelView.getCurrentItem() + 1;
			activity.pendingSave = false;
		}
	}
}
