/*
 * Saves the rate screen. The three rate fields (normal, weekend, holiday) and the three overtime
 * type fields are read as displayed text into the activity's string fields. They are returned as
 * extras with salary_times_revised "1", and the activity finishes under its resultCode.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class SaveTimesClickListener
    implements android.view.View.OnClickListener
{

    SaveTimesClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        activity.normalTimes = activity.normalTimesText.getText().toString();
        activity.weekendTimes = activity.weekendTimesText.getText().toString();
        activity.holidayTimes = activity.holidayTimesText.getText().toString();
        intent.putExtra("times_normal", activity.normalTimes);
        intent.putExtra("times_weekend", activity.weekendTimes);
        intent.putExtra("times_holiday", activity.holidayTimes);
        activity.normalOtType = activity.normalOvertimeText.getText().toString();
        activity.weekendOtType = activity.weekendOvertimeText.getText().toString();
        activity.holidayOtType = activity.holidayOvertimeText.getText().toString();
        // ot_type_gz1 to ot_type_gz3 follow the same normal, weekend, holiday order as the times_
        // keys above.
        intent.putExtra("ot_type_gz1", activity.normalOtType);
        intent.putExtra("ot_type_gz2", activity.weekendOtType);
        intent.putExtra("ot_type_gz3", activity.holidayOtType);
        // "1" marks the rates as revised, where ClearTimesClickListener returns "0" with an empty
        // salary_times.
        intent.putExtra("salary_times_revised", "1");
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
    final Salary_times_setup_Activity activity;
}
