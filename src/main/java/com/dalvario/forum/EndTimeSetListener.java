/*
 * Receives the end time picked in a time dialog. It shows the time zero-padded as HH:mm in the
 * activity's toText view and stores the same string under "endtime".
 */
package com.dalvario.forum;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * OnTimeSetListener监听
 */

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SetMessageActivity activity;

    EndTimeSetListener(SetMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Each branch pads an hour or minute below 10 with a leading zero. For example, 9 and 5
        // give "09:05", and 14 and 30 give "14:30".
        String strTime;
        if (hour >= 10) {
            if (minute >= 10) {
                strTime = hour + ":" + minute;
                this.activity.toText.setText(hour + ":" + minute);
            } else {
                strTime = hour + ":0" + minute;
                this.activity.toText.setText(hour + ":0" + minute);
            }
        } else if (minute >= 10) {
            strTime = "0" + hour + ":" + minute;
            this.activity.toText.setText("0" + hour + ":" + minute);
        } else {
            strTime = "0" + hour + ":0" + minute;
            this.activity.toText.setText("0" + hour + ":0" + minute);
        }

        this.activity.appHelper.putValue("endtime", strTime);
    }
}
