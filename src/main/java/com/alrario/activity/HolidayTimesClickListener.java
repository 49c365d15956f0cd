/*
 * Puts the holiday rate field up for keypad entry when tapped. It passes true, as the normal and
 * weekend rate listeners do; the overtime type listeners pass false.
 */
package com.alrario.activity;

import android.view.View;

final class HolidayTimesClickListener
    implements android.view.View.OnClickListener
{

    HolidayTimesClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Salary_times_setup_Activity.selectField(activity, activity.holidayTimesText, true);
    }
    final Salary_times_setup_Activity activity;

}
