/*
 * Click handler that finishes the CalenderActivity it was given, closing the calendar screen.
 */
package com.alrario.gai.calender;

import android.view.View;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    final CalenderActivity activity;

    CloseClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
