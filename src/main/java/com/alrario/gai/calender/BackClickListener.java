/*
 * Click handler that closes the calendar screen by finishing the CalenderActivity it was built
 * with.
 */
package com.alrario.gai.calender;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    final CalenderActivity activity;

    BackClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
