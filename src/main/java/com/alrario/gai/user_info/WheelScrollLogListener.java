/*
 * Keeps the reminder time in step with the hour and minute wheels when they change outside a drag.
 * It formats the current items as HH:MM, shows the text in alarmTimeEdit and stores it with the
 * reminder on. During a drag, remindChanged is true, and WheelTimeChangeListener writes the time
 * once scrolling ends.
 */
package com.alrario.gai.user_info;

import android.util.Log;

import com.alrario.gai.wheel.widget.OnWheelChangedListener;
import com.alrario.gai.wheel.widget.WheelView;

final class WheelScrollLogListener implements OnWheelChangedListener {
    final Backup_remind_setup_Activity activity;
    final WheelView hourWheel;
    final WheelView minuteWheel;

    WheelScrollLogListener(Backup_remind_setup_Activity activity,
            WheelView hourWheel, WheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public final void onChanged(int oldValue, int newValue) {
        if (!activity.remindChanged) {
            String hourString = Integer.toString(hourWheel.getCurrentItem());
            String minuteString = Integer.toString(minuteWheel
                    .getCurrentItem());

            // Each wheel's current item index is used as the number, padded to two digits below
            // 10: hour 7 and minute 5 give "07:05", and hour 14 and minute 3 give "14:03".
            if (minuteWheel.getCurrentItem() < 10) {
                if (hourWheel.getCurrentItem() < 10) {
                    hourString = "0" + hourString;
                    minuteString = "0" + minuteString;
                } else
                    minuteString = "0" + minuteString;
                activity.alarmTimeEdit
                        .setText(hourString + ":" + minuteString);
            } else {
                if (hourWheel.getCurrentItem() < 10)
                    hourString = "0" + hourString;
                activity.alarmTimeEdit
                        .setText(hourString + ":" + minuteString);
            }
            activity.settings.saveRemindSettings(
                    Boolean.valueOf(true), hourString + ":" + minuteString);
            Log.i("xyz", "oldValue == " + oldValue + "  newValue == "
                    + newValue);
        }
    }
}
