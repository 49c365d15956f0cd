package com.dalvario.forum;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 免打扰结束时间
 */
final class ToTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SetMessageActivity activity;

	ToTimeListener(SetMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String time = String.format("%02d:%02d", hourOfDay, minute);
		activity.toText.setText(time);
		ChatPrefs.putString("endtime", time);
	}
}
