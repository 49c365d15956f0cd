/*
 * Receives the start time picked in a time dialog. It shows the time zero-padded as HH:mm in the
 * activity's fromText view and stores the same string under "starttime".
 */
package com.dalvario.forum;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * OnTimeSetListener监听
 */

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SetMessageActivity activity;

    StartTimeSetListener(SetMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Hours and minutes below 10 get a leading zero; for example, 8 and 0 give "08:00", and 10
        // and 7 give "10:07". The shown text and the stored value always match.
        String strTime;
        if (hour >= 10) {
            if (minute >= 10) {
                strTime = hour + ":" + minute;
                this.activity.fromText.setText(hour + ":" + minute);
            } else {
                strTime = hour + ":0" + minute;
                this.activity.fromText.setText(hour + ":0" + minute);
            }
        } else if (minute >= 10) {
            strTime = "0" + hour + ":" + minute;
            this.activity.fromText.setText("0" + hour + ":" + minute);
        } else {
            strTime = "0" + hour + ":0" + minute;
            this.activity.fromText.setText("0" + hour + ":0" + minute);
        }

        this.activity.appHelper.putValue("starttime", strTime);
    }
}
