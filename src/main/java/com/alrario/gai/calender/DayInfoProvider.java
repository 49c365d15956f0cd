package com.alrario.gai.calender;

import android.content.Context;
import android.util.Log;

import com.alrario.gai.dbmanager.OtDetailStore;

import java.util.Calendar;

/**
 * Looks up the info string for a day. Primary records win over secondary ones, and the weekday
 * fallback applies only when neither matches.
 */
public final class DayInfoProvider
{

    Context context;
    OtDetailStore dbHelper;
    String mode;
    String primaryRecords[];
    String secondaryRecords[];

    public DayInfoProvider(int i, Context context1)
    {
        context = context1;
        dbHelper = new OtDetailStore(context);
        mode = dbHelper.currentAccount;
        // If loading throws, the exception message is logged and the arrays stay unset.
        try
        {
            primaryRecords = dbHelper.getOtRecords(i);
            secondaryRecords = dbHelper.getHolidayCodes(i);
            return;
        }
        catch(Exception exception)
        {
            Log.i("Robin", exception.getMessage());
        }
    }

    /**
     * Keys are matched as zero-padded month then day, e.g. j=3, k=7 gives "0307". The year i is
     * used only by the weekend fallback.
     */
    public final String getDayInfo(int i, int j, int k)
    {
        int l = 0;
        do
        {
            if(l >= primaryRecords.length)
            {
                break;
            }
            // Each record is "key|value". A record without '|' throws
            // ArrayIndexOutOfBoundsException.
            String s1 = primaryRecords[l].split("\\|")[0];
            String s3 = primaryRecords[l].split("\\|")[1];
            String s4 = String.valueOf(j);
            String s5 = String.valueOf(k);
            String s = s4;
            if(j < 10)
            {
                s = (new StringBuilder("0")).append(j).toString();
            }
            String s2 = s5;
            if(k < 10)
            {
                s2 = (new StringBuilder("0")).append(k).toString();
            }
            s = (new StringBuilder(String.valueOf(s))).append(s2).toString();
            if(s1.trim().equals(s.trim()))
            {
                return s3;
            }
            l++;
        } while(true);
        l = 0;
        while(l < secondaryRecords.length) 
        {
            String s6 = secondaryRecords[l].split("\\|")[0];
            String s7 = secondaryRecords[l].split("\\|")[1];
            String s10 = String.valueOf(j);
            String s11 = String.valueOf(k);
            String s8 = s10;
            if(j < 10)
            {
                s8 = (new StringBuilder("0")).append(j).toString();
            }
            String s9 = s11;
            if(k < 10)
            {
                s9 = (new StringBuilder("0")).append(k).toString();
            }
            s8 = (new StringBuilder(String.valueOf(s8))).append(s9).toString();
            if(s6.trim().equals(s8.trim()))
            {
                // A secondary match is wrapped into the same semicolon-separated shape as the
                // fallback, with its value as the fourth field.
                return (new StringBuilder(" ; ; ;")).append(s7).append(";0").toString();
            }
            l++;
        }
        // In mode "1", Sunday (1) and Saturday (7) get "2" as the fourth field. Other modes never
        // mark weekends.
        if(mode.equalsIgnoreCase("1"))
        {
            Object obj = Calendar.getInstance();
            ((Calendar) (obj)).set(i, j - 1, k);
            i = ((Calendar) (obj)).get(7);
            if(i == 1 || i == 7)
            {
                obj = " ; ; ;2;0";
            } else
            {
                obj = " ; ; ; ;0";
            }
            return ((String) (obj));
        } else
        {
            return " ; ; ; ;0";
        }
    }
}
