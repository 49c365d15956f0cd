/*
 * Runs after a pager page change. It titles the activity with the selected month and keeps the
 * activity's initialPage and cycleIndex in step with the page. It then refreshes the salary
 * display.
 */
package com.alrario.gai.calender;

import java.util.Calendar;

final class PageSelectedRunnable
    implements Runnable
{

    final CalendarPageChangeListener listener;
    final int position;

    PageSelectedRunnable(CalendarPageChangeListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run()
    {
        Calendar calendar = CalendarUtils.getMonthCalendar(position);
        // The title is the year, a dash and the two-digit month, e.g. a Calendar in March ends in
        // "-03".
        listener.activity.monthTitle = (new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))).append("-").append(CalendarUtils.formatTwoDigits(calendar.get(Calendar.MONTH) + 1)).toString();
        listener.activity.monthText.setText(listener.activity.monthTitle);
        // Each page event shifts cycleIndex by one in the page's direction. Only when the page
        // equals initialPage is the month view rebuilt here.
        if(listener.activity.initialPage > position)
        {
            listener.activity.initialPage = position;
            listener.activity.cycleIndex = listener.activity.cycleIndex - 1;
        } else
        if(listener.activity.initialPage < position)
        {
            listener.activity.initialPage = position;
            listener.activity.cycleIndex = listener.activity.cycleIndex + 1;
        } else
        if(position == listener.activity.initialPage)
        {
            listener.activity.initialPage = position;
            listener.activity.updateMonthView();
        }
        listener.activity.updateSalaryInfo();
    }
}
