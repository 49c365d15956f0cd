/*
 * Leaves multi-select mode on SalaryInDetailCalendarActivityCopyOf whatever its state, restoring
 * the views the batch toggle hides and swapping back to bottomBar1. It then repeats the toggle's
 * closing steps: zero calendarAdapter.c, call access$4800, and pass the mode flag (now false) and
 * selectedPosition to the adapter before redrawing.
 */
package com.alrario.activity;

import android.view.View;

final class CopyCalendarCancelBatchModeClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarCancelBatchModeClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.confirmButton.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		activity.monthTitle.setVisibility(View.VISIBLE);
		activity.goTodayButton.setVisibility(View.VISIBLE);
		activity.bottomBar1.setVisibility(View.VISIBLE);
		activity.bottomBar2.setVisibility(View.GONE);
		// The flag is cleared here so that the read below passes false to the adapter.
		activity.multiSelectMode = false;
		activity.confirmButton.setVisibility(View.GONE);
		activity.calendarGrid.setVisibility(View.VISIBLE);
		activity.calendarAdapter.c = 0;
		SalaryInDetailCalendarActivityCopyOf.access$4800(activity);
		boolean multiSelectMode = activity.multiSelectMode;
		activity.calendarAdapter.a(Boolean.valueOf(multiSelectMode));
		int selectedPosition = activity.selectedPosition;
		activity.calendarAdapter.a(selectedPosition);
		activity.calendarAdapter.notifyDataSetChanged();
	}
}
