/*
 * Finishes SalaryInDetailCalendarActivityCopyOf on click, the counterpart of CalendarBackClick for
 * that activity.
 */
package com.alrario.activity;

import android.view.View;

final class CopyCalendarBackClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarBackClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
