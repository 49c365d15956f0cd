package com.alrario.activity;

import android.view.View;

final class OtType1ClickListener
    implements android.view.View.OnClickListener
{

    OtType1ClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes normalOvertimeText with false, like the other OtType listeners. The three rate
        // fields pass true instead.
        Salary_times_setup_Activity.selectField(activity, activity.normalOvertimeText, false);
    }
    final Salary_times_setup_Activity activity;
}
