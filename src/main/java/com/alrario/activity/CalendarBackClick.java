/*
 * Closes the calendar activity on click by calling finish on it.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarBackClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarBackClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
