package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class SaveTimesClickListener
    implements android.view.View.OnClickListener
{

    SaveTimesClickListener(Salary_times_setup_Activity salarytimessetupactivity)
    {
        super();
		this.activity = salarytimessetupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        // The field texts are stored on the activity and returned as extras. salary_times_revised
        // "1" marks them as new values.
        activity.timesNormal = activity.normalTimesText.getText().toString();
        activity.timesWeekend = activity.weekendTimesText.getText().toString();
        activity.timesHoliday = activity.holidayTimesText.getText().toString();
        intent.putExtra("times_normal", activity.timesNormal);
        intent.putExtra("times_weekend", activity.timesWeekend);
        intent.putExtra("times_holiday", activity.timesHoliday);
        activity.otTypeGz1 = activity.otType1Text.getText().toString();
        activity.otTypeGz2 = activity.otType2Text.getText().toString();
        activity.otTypeGz3 = activity.otType3Text.getText().toString();
        intent.putExtra("ot_type_gz1", activity.otTypeGz1);
        intent.putExtra("ot_type_gz2", activity.otTypeGz2);
        intent.putExtra("ot_type_gz3", activity.otTypeGz3);
        intent.putExtra("salary_times_revised", "1");
        // setResult comes before finish, so the caller receives these extras with the activity's
        // resultCode.
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
    final Salary_times_setup_Activity activity;
}
