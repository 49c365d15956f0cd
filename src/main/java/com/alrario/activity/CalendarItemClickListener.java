/*
 * Forwards a tap on a calendar cell to activity.onDayClicked with the adapter position only; the
 * tapped view and row id are not passed on.
 */
package com.alrario.activity;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarItemClickListener(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onDayClicked(position);
	}
}
