package com.dalvario.forum;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 免打扰开始时间
 */
final class FromTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SetMessageActivity activity;

	FromTimeListener(SetMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String time = String.format("%02d:%02d", hourOfDay, minute);
		activity.fromText.setText(time);
		ChatPrefs.putString("starttime", time);
	}
}
