/*
 * Builds a display string for one day by checking three sources in order: the records from
 * getOtRecords, then the codes from getHolidayCodes, then a weekend rule. Both arrays are loaded
 * once in the constructor from OtDetailStore for one month offset and hold "key|value" entries.
 * getDayInfo matches each key against the day written as MMdd. It returns the raw record value, or
 * a five-field semicolon string whose fourth field carries the holiday value or weekend mark.
 */
package com.alrario.gai.calender;

import android.content.Context;
import android.util.Log;

import com.alrario.gai.dbmanager.OtDetailStore;

import java.util.Calendar;

public final class DayInfoProvider
{

    Context context;
    OtDetailStore dbHelper;
    String mode;
    String primaryRecords[];
    String secondaryRecords[];

    public DayInfoProvider(int monthOffset, Context context)
    {
        this.context = context;
        dbHelper = new OtDetailStore(context);
        // mode holds the store's currentAccount value; getDayInfo applies the weekend rule only
        // when it equals "1", ignoring case.
        mode = dbHelper.currentAccount;
        // If the first load throws, neither array is assigned; if the second throws, only
        // primaryRecords is. The exception is only logged.
        try
        {
            primaryRecords = dbHelper.getOtRecords(monthOffset);
            secondaryRecords = dbHelper.getHolidayCodes(monthOffset);
            return;
        }
        catch(Exception exception)
        {
            Log.i("Robin", exception.getMessage());
        }
    }

    /**
     * Keys are matched as zero-padded month then day, e.g. month=3, day=7 gives "0307". The year is
     * used only by the weekend fallback.
     */
    public final String getDayInfo(int year, int month, int day)
    {
        // Scans primaryRecords first; the first entry whose trimmed key equals the MMdd text wins,
        // and its value is returned as is.
        int l = 0;
        do
        {
            if(l >= primaryRecords.length)
            {
                break;
            }
            // Each entry needs a "|" with text after it, because split drops a trailing empty part
            // and index 1 would then be out of bounds.
            String key = primaryRecords[l].split("\\|")[0];
            String value = primaryRecords[l].split("\\|")[1];
            String monthDay = String.valueOf(month);
            if(month < 10)
            {
                monthDay = (new StringBuilder("0")).append(month).toString();
            }
            String dayText = String.valueOf(day);
            if(day < 10)
            {
                dayText = (new StringBuilder("0")).append(day).toString();
            }
            monthDay = (new StringBuilder(String.valueOf(monthDay))).append(dayText).toString();
            if(key.trim().equals(monthDay.trim()))
            {
                return value;
            }
            l++;
        } while(true);
        l = 0;
        while(l < secondaryRecords.length) 
        {
            String key = secondaryRecords[l].split("\\|")[0];
            String value = secondaryRecords[l].split("\\|")[1];
            String monthDay = String.valueOf(month);
            if(month < 10)
            {
                monthDay = (new StringBuilder("0")).append(month).toString();
            }
            String dayText = String.valueOf(day);
            if(day < 10)
            {
                dayText = (new StringBuilder("0")).append(day).toString();
            }
            monthDay = (new StringBuilder(String.valueOf(monthDay))).append(dayText).toString();
            if(key.trim().equals(monthDay.trim()))
            {
                // A holiday match places its value as the fourth of five fields, e.g. value "H"
                // gives " ; ; ;H;0".
                return (new StringBuilder(" ; ; ;")).append(value).append(";0").toString();
            }
            l++;
        }
        // With no match in either array, only mode "1" marks weekends, with 2 in the fourth field
        // for Saturday or Sunday and a blank otherwise. Every other mode gets the all-blank form.
        if(mode.equalsIgnoreCase("1"))
        {
            Calendar calendar = Calendar.getInstance();
            // month arrives 1-based and Calendar months are 0-based, so month 3, day 9 sets March
            // 9 of the given year.
            calendar.set(year, month - 1, day);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            String info;
            if(weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY)
            {
                info = " ; ; ;2;0";
            } else
            {
                info = " ; ; ; ;0";
            }
            return info;
        } else
        {
            return " ; ; ; ;0";
        }
    }
}
