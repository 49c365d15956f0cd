/*
 * Returns the calendar to offset zero: resets weekOffset, rebuilds it with initCalendar, then
 * reloads page data.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarTodayResetClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarTodayResetClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.weekOffset = 0;
		activity.initCalendar();
		activity.loadPageData();
	}
}
