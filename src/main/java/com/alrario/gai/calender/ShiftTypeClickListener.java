/*
 * Click handler on Hour_select_bak that logs operation "058". It then opens
 * SalaryWorkTypeSelectActivity for a result, passing the current shift and record date.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.SalaryWorkTypeSelectActivity;
import com.alrario.gai.dbmanager.OP_type;

final class ShiftTypeClickListener implements View.OnClickListener
{
    final Hour_select_bak activity;

    ShiftTypeClickListener(Hour_select_bak hour_select_bak)
    {
        activity = hour_select_bak;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dbHelper5.recordOperation("058", OP_type.onClick);
        Intent intent = new Intent();
        intent.setClass(activity.context96, SalaryWorkTypeSelectActivity.class);
        intent.putExtra("shiftType", activity.otStore.shift);
        intent.putExtra("txt_date", activity.otStore.otDate);
        intent.putExtra("position", 0);
        // Request code 300 identifies this launch when its result returns to the activity.
        activity.startActivityForResult(intent, 300);
    }
}
