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
     * flag marks a leap year and matters only for month 2. Months outside 1-12 return the
     * previously stored value, which is 0 on a new instance.
     */
    public final int getDaysInMonth(boolean flag, int i)
    {
        switch(i)
        {
        default:
            break;

        case 1: // '\001'
        case 3: // '\003'
        case 5: // '\005'
        case 7: // '\007'
        case 8: // '\b'
        case 10: // '\n'
        case 12: // '\f'
            daysInMonth = 31;
            break;

        case 4: // '\004'
        case 6: // '\006'
        case 9: // '\t'
        case 11: // '\013'
            daysInMonth = 30;
            break;

        case 2: // '\002'
            if(flag)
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
     * j is a 1-based month. The result runs from 0 for Sunday to 6 for Saturday and gives the grid
     * column of the 1st.
     */
    public final int getFirstWeekday(int i, int j)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(i, j - 1, 1);
        firstWeekday = calendar.get(7) - 1;
        return firstWeekday;
    }
}
