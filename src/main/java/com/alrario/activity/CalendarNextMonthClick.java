/*
 * Moves the calendar one month forward, adds one to weekOffset to match, then reloads page data
 * after the offset has changed.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarNextMonthClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarNextMonthClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showNextMonth();
		activity.weekOffset = activity.weekOffset + 1;
		activity.loadPageData();
	}
}
