/*
 * Dismisses the first-use guide: records is_first_guide_six as false, then hides gridContainer and
 * clears its focus.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarFirstGuideDismissClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarFirstGuideDismissClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.prefs.put("is_first_guide_six", false);
		activity.gridContainer.setVisibility(View.GONE);
		activity.gridContainer.clearFocus();
	}
}
