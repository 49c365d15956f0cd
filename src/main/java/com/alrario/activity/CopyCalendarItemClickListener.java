/*
 * Forwards a grid tap to SalaryInDetailCalendarActivityCopyOf through access$3900 with the adapter
 * position; the tapped view and row id are not passed on.
 */
package com.alrario.activity;

import android.view.View;
import android.widget.AdapterView;

final class CopyCalendarItemClickListener implements AdapterView.OnItemClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarItemClickListener(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SalaryInDetailCalendarActivityCopyOf.access$3900(activity, position);
	}
}
