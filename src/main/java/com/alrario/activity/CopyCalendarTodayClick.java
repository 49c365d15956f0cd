/*
 * Sets goTodayButton's label back to 今天 ("today"), then calls access$5100, showCurrentMonth and
 * getPageName on the activity, in that order.
 */
package com.alrario.activity;

import android.view.View;

final class CopyCalendarTodayClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarTodayClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.goTodayButton.setText("今天");
		SalaryInDetailCalendarActivityCopyOf.access$5100(activity);
		activity.showCurrentMonth();
		activity.getPageName();
	}
}
