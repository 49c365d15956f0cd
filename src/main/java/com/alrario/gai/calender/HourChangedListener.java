/*
 * Wheel listener for HourSelectActivity that recomputes the chosen duration whenever a wheel
 * moves. It writes the result into the label and into either the overtime or the leave fields of
 * recordData.
 */
package com.alrario.gai.calender;

import com.alrario.gai.util.AppConstants;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class HourChangedListener
    implements OnWheelChangedListener
{

    final HourSelectActivity activity;

    HourChangedListener(HourSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onChanged(int i, int j)
    {
        // Both arguments are overwritten with the wheels' current state. The hour wheel's index is
        // the hour, and the minute wheel's index maps through AppConstants.minuteValues.
        j = activity.hourWheel.getCurrentItem();
        i = AppConstants.minuteValues[activity.minuteWheel.getCurrentItem()];
        activity.resultText.setText((new StringBuilder(String.valueOf(j))).append("\u5C0F\u65F6").append(i).append("\u5206\u949F").toString());
        if(activity.recordType.equalsIgnoreCase("overtime"))
        {
            activity.recordData.ot_hours = j;
            activity.recordData.ot_mins = i;
            activity.recordData.ot_total_mins = j * 60 + i;
            // Only overtime also stores decimal hours, e.g. 2 hours 30 minutes gives 150 total
            // minutes and 2 + 30/60 = 2.5 before NumberRounder.round.
            activity.recordData.ot_hour = NumberRounder.round((float)j + (float)i / 60F);
            return;
        } else
        {
            activity.recordData.leave_hours = j;
            activity.recordData.leave_mins = i;
            activity.recordData.leave_total_mins = j * 60 + i;
            return;
        }
    }
}
