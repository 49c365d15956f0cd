package com.alrario.gai.calender;

import java.util.Calendar;

public final class MonthInfo
{

    private int daysInMonth;
    private int firstWeekday;

    public MonthInfo()
    {
        daysInMonth = 0;
        firstWeekday = 0;
    }

    /**
     * leapYear matters only for month 2. Months outside 1-12 return the
     * previously stored value, which is 0 on a new instance.
     */
    public final int getDaysInMonth(boolean leapYear, int month)
    {
        switch(month)
        {
        default:
            break;

        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            daysInMonth = 31;
            break;

        case 4:
        case 6:
        case 9:
        case 11:
            daysInMonth = 30;
            break;

        case 2:
            if(leapYear)
            {
                daysInMonth = 29;
            } else
            {
                daysInMonth = 28;
            }
            break;
        }
        return daysInMonth;
    }

    /**
     * month is 1-based. The result runs from 0 for Sunday to 6 for Saturday and gives the grid
     * column of the 1st.
     */
    public final int getFirstWeekday(int year, int month)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }
}
