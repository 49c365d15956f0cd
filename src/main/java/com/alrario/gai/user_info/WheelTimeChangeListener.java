/*
 * Writes the picked reminder time once a wheel scroll ends. Starting a scroll sets remindChanged,
 * which makes WheelScrollLogListener skip each step. Finishing clears the flag and stores the
 * HH:MM read from both wheels.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.wheel.widget.OnWheelScrollListener;
import com.alrario.gai.wheel.widget.WheelView;

final class WheelTimeChangeListener implements OnWheelScrollListener {
    final Backup_remind_setup_Activity activity;
    final WheelView hourWheel;
    final WheelView minuteWheel;

    WheelTimeChangeListener(Backup_remind_setup_Activity activity,
            WheelView hourWheel, WheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public void onScrollingStarted() {
        activity.remindChanged = true;
    }

    @Override
    public void onScrollingFinished() {
        activity.remindChanged = false;
        String hourString = Integer.toString(hourWheel.getCurrentItem());
        String minuteString = Integer.toString(minuteWheel.getCurrentItem());

        // Values below 10 get a leading zero, so hour 9 and minute 30 show as "09:30". The time is
        // saved, but the alarm is not rescheduled here.
        if (minuteWheel.getCurrentItem() < 10) {
            if (hourWheel.getCurrentItem() < 10) {
                hourString = "0" + hourString;
                minuteString = "0" + minuteString;
            } else {
                minuteString = "0" + minuteString;
            }
            activity.alarmTimeEdit.setText(hourString + ":" + minuteString);
        } else {
            if (hourWheel.getCurrentItem() < 10) {
                hourString = "0" + hourString;
            }
            activity.alarmTimeEdit.setText(hourString + ":" + minuteString);
        }
        activity.settings.saveRemindSettings(Boolean.valueOf(true),
                hourString + ":" + minuteString);
    }

}
