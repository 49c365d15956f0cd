/*
 * Finishes the calendar activity on click, the same single call that CalendarBackClick makes.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarCloseClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarCloseClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
