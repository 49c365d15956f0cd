/*
 * Static date helpers for the month pager: two-digit formatting for month labels, and mapping a
 * pager page number to a Calendar for that month, counted from the current date.
 */
package com.alrario.gai.calender;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class CalendarUtils
{

    public CalendarUtils()
    {
    }

    /**
     * Pads to at least two digits, e.g. 3 gives "03" and 12 gives "12"; values over 99 keep all
     * their digits.
     */
    public static String formatTwoDigits(int value)
    {
        return (new DecimalFormat("00")).format(value);
    }

    // Page 500 is the current month; every page above or below moves one month forward or back.
    public static Calendar getMonthCalendar(int page)
    {
        Calendar calendar = Calendar.getInstance();
        if(page > 500)
        {
            // Each step sets the day to 1 together with the new month, so a date such as the 31st
            // cannot spill into the month after. The returned Calendar is the 1st of the target
            // month.
            for(int j = 0; j < page - 500; j++)
            {
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int nextMonth = month + 1;
                // December (11) wraps to January (0) of the next year; e.g. page 502 reached in
                // November steps to December, then to January of the following year.
                if(nextMonth == 12)
                {
                    year++;
                    nextMonth = 0;
                }
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, nextMonth);
                calendar.set(Calendar.YEAR, year);
            }
        } else
        if(page < 500)
        {
            for(int j = 0; j < 500 - page; j++)
            {
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int previousMonth = month - 1;
                // January (0) wraps back to December (11) of the previous year.
                if(previousMonth == -1)
                {
                    previousMonth = 11;
                    year--;
                }
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, previousMonth);
                calendar.set(Calendar.YEAR, year);
            }
        }
        // For page 500 the Calendar comes back untouched, keeping today's day and time.
        return calendar;
    }
}
