/*
 * Click handler that asks the CalenderActivity it holds to rebuild its calendar through
 * refreshCalendar.
 */
package com.alrario.gai.calender;

import android.view.View;

final class CalendarRefreshClickListener
    implements android.view.View.OnClickListener
{

    final CalenderActivity activity;

    CalendarRefreshClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.refreshCalendar();
    }
}
