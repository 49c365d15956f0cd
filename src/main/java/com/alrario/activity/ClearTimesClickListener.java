/*
 * Clears the rate settings: tapping returns an empty salary_times with salary_times_revised "0"
 * under the activity's resultCode, then finishes the activity.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class ClearTimesClickListener
    implements android.view.View.OnClickListener
{

    ClearTimesClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("salary_times", "");
        // "0" marks the result as not revised; SaveTimesClickListener sends "1" instead.
        intent.putExtra("salary_times_revised", "0");
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
    final Salary_times_setup_Activity activity;
}
