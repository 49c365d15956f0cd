/*
 * Opens SalaryInDetailActivity from the calendar's context, then stores isCalendarDetailRed as
 * false right after the launch is requested.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class CalendarOpenDetailClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarOpenDetailClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, SalaryInDetailActivity.class);
		activity.startActivity(intent);
		activity.prefs.put("isCalendarDetailRed", false);
	}
}
