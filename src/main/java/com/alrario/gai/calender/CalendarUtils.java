package com.alrario.gai.calender;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class CalendarUtils
{

    public CalendarUtils()
    {
    }

    /**
     * Pads to at least two digits, e.g. 7 gives "07".
     */
    public static String formatTwoDigits(int i)
    {
        return (new DecimalFormat("00")).format(i);
    }

    // Page 500 is the current month; every page above or below moves one month forward or back.
    public static Calendar getMonthCalendar(int i)
    {
        // Page 500 returns the current time unchanged. Every other page steps one month per page.
        Calendar calendar = Calendar.getInstance();
        if(i > 500)
        {
            for(int j = 0; j < i - 500; j++)
            {
                int l = calendar.get(2);
                int i1 = calendar.get(1);
                int k = l + 1;
                if(k == 12)
                {
                    i1++;
                    k = 0;
                }
                // Setting the day to 1 before changing the month stops a 31st from rolling over;
                // otherwise January 31 moved to February would land in March.
                calendar.set(5, 1);
                calendar.set(2, k);
                calendar.set(1, i1);
            }
        } else
        if(i < 500)
        {
            for(int k1 = 0; k1 < 500 - i; k1++)
            {
                int month = calendar.get(2);
                int j1 = calendar.get(1);
                int l1 = month - 1;
                if(l1 == -1)
                {
                    l1 = 11;
                    j1--;
                }
                calendar.set(5, 1);
                calendar.set(2, l1);
                calendar.set(1, j1);
            }
        }
        return calendar;
    }
}
