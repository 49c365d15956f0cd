/*
 * Puts the normal rate field up for keypad entry when tapped, passing true as the other two rate
 * field listeners do.
 */
package com.alrario.activity;

import android.view.View;

final class NormalTimesClickListener
    implements android.view.View.OnClickListener
{

    NormalTimesClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Salary_times_setup_Activity.selectField(activity, activity.normalTimesText, true);
    }
    final Salary_times_setup_Activity activity;
}
