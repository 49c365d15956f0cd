package com.alrario.activity;

import android.view.View;

final class OtType2ClickListener
    implements android.view.View.OnClickListener
{

    OtType2ClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes weekendOvertimeText with false, like the other OtType listeners. The three rate
        // fields pass true instead.
        Salary_times_setup_Activity.selectField(activity, activity.weekendOvertimeText, false);
    }
    final Salary_times_setup_Activity activity;
}
