/*
 * Hands each click to the activity's openHourSelectWithoutPosition; the clicked view is not passed
 * on.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarRefreshClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarRefreshClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.openHourSelectWithoutPosition();
	}
}
