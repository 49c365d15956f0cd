/*
 * Flips the daily-reminder switch on the reminder setup screen. It updates remindOn, swaps the
 * switch image and shows or hides the time row. It then stores the flag with the time text and
 * reschedules the alarm, which reads both values back from preferences.
 */
package com.alrario.gai.user_info;

import android.view.View;

import com.alrario.activity.R;

final class AutoBackupToggleListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    AutoBackupToggleListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Turning off stores the flag as false and resets the stored time to 21:00, while the text
        // field keeps whatever it shows.
        if (activity.remindOn) {
            activity.remindOn = false;
            activity.remindEverydayBtn
                    .setImageResource(R.drawable.jjb_off);
            activity.remindTimeLayout.setVisibility(View.GONE);
        } else {
            activity.remindOn = true;
            activity.remindEverydayBtn.setImageResource(R.drawable.jjb_on);
            activity.remindTimeLayout.setVisibility(View.VISIBLE);
        }
        // Turning on keeps the time shown, which the alarm's receiver compares with the clock;
        // scheduleRemindAlarm must run after the save.
        activity.settings.saveRemindSettings(
                Boolean.valueOf(activity.remindOn), activity.alarmTimeEdit.getText().toString());
        activity.settings.scheduleRemindAlarm();
    }
}
