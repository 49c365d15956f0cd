/*
 * Hands each click to SalaryInDetailCalendarActivityCopyOf through access$5000; the clicked view
 * is not passed on.
 */
package com.alrario.activity;

import android.view.View;

final class CopyCalendarRefreshClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarRefreshClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		SalaryInDetailCalendarActivityCopyOf.access$5000(activity);
	}
}
