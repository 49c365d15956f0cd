/*
 * Writes both wheels' values into either the overtime or the leave fields of Hour_select, shows
 * the total in the title and then calls applyWheelValues. The minute text is the minuteLabels
 * entry at the minute wheel's index, and the hour text is the hour wheel's index.
 */
package com.alrario.gai.calender;

import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.OnWheelChangedListener;
import com.alrario.gai.wheel.widget.WheelView;

final class HourWheelChangeListener
    implements OnWheelChangedListener {
    final WheelView minuteWheel;
    final WheelView hourWheel;
    final Hour_select owner;

    HourWheelChangeListener(final Hour_select owner, final WheelView minuteWheel, final WheelView hourWheel) {
        this.owner = owner;
        this.minuteWheel = minuteWheel;
        this.hourWheel = hourWheel;
    }

    @Override
    public final void onChanged(final int oldValue, final int newValue) {
        // The match ignores case. Any other type, including "leave", updates the leave fields, and
        // a null recordType throws.
        if(owner.recordType.equalsIgnoreCase("overtime")) {
            owner.minText = AppConstants.minuteLabels[minuteWheel.getCurrentItem()];
            owner.hourText = Integer.toString(hourWheel.getCurrentItem());
            
            // Hour index 2 with minute label L shows "2小时L分钟".
            owner.timeTitleTotalText.setText(owner.hourText + "小时" + owner.minText + "分钟");
            owner.applyWheelValues();
        } else {
            owner.leaveMinText = AppConstants.minuteLabels[minuteWheel.getCurrentItem()];
            owner.leaveHourText = Integer.toString(hourWheel.getCurrentItem());
            
            owner.timeTitleTotalText.setText(owner.leaveHourText + "小时" + owner.leaveMinText + "分钟");
            owner.applyWheelValues();
        }
    }
}
