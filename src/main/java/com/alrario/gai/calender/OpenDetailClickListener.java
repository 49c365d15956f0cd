/*
 * Click handler that opens SalaryInDetailActivity from the calendar, then stores false under
 * isCalendarDetailRed in the activity's dataHolder.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.SalaryInDetailActivity;

final class OpenDetailClickListener
    implements android.view.View.OnClickListener
{

    final CalenderActivity activity;

    OpenDetailClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity.context, SalaryInDetailActivity.class);
        activity.startActivity(intent);
        activity.dataHolder.put("isCalendarDetailRed", false);
    }
}
