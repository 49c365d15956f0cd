/*
 * Puts the weekend rate field up for keypad entry when tapped, passing true as the other two rate
 * field listeners do.
 */
package com.alrario.activity;

import android.view.View;

final class WeekendTimesClickListener
    implements android.view.View.OnClickListener
{

    WeekendTimesClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Salary_times_setup_Activity.selectField(activity, activity.weekendTimesText, true);
    }
    final Salary_times_setup_Activity activity;
}
