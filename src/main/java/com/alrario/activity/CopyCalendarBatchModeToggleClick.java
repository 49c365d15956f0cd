/*
 * Toggles multiSelectMode on SalaryInDetailCalendarActivityCopyOf. Entering shows the prompt
 * confirmButton and bottomBar2, hides navigation and bottomBar1, disables batchButton2 and shows
 * the tip dialog. Leaving restores bottomBar1, hides the button and zeroes calendarAdapter.c. Both
 * paths then call access$4800 and pass the mode flag and selectedPosition to the adapter before
 * redrawing.
 */
package com.alrario.activity;

import android.view.View;

import com.alrario.gai.calender.LayoutAnimations;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.util.OvertimeTipDialog;

final class CopyCalendarBatchModeToggleClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarBatchModeToggleClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View vv) {
		if (!activity.multiSelectMode) {
			// Only the entering branch writes the "087" record, with no stats event.
			activity.dbHelper.a("087", OP_type.onClick);
			activity.multiSelectMode = true;
			activity.confirmButton.setText("请选择批量记录的日期");
			activity.confirmButton.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.GONE);
			activity.monthTitle.setVisibility(View.GONE);
			activity.goTodayButton.setVisibility(View.GONE);
			activity.calendarGrid.setLayoutAnimation(LayoutAnimations.fadeSlideDownAnimation());
			activity.bottomBar1.setVisibility(View.GONE);
			activity.bottomBar2.setVisibility(View.VISIBLE);
			// Each new batch starts with batchButton2 disabled.
			activity.batchButton2.setEnabled(false);

			OvertimeTipDialog.showOvertimeTip(activity);
		} else {
			activity.multiSelectMode = false;
			activity.bottomBar1.setVisibility(View.VISIBLE);
			activity.bottomBar2.setVisibility(View.GONE);
			activity.confirmButton.setVisibility(View.GONE);
			activity.calendarGrid.setVisibility(View.VISIBLE);
			activity.calendarAdapter.c = 0;
		}
		// This runs after the flag flips, so the adapter receives the new mode value.
		SalaryInDetailCalendarActivityCopyOf.access$4800(activity);
		boolean multiSelectMode = activity.multiSelectMode;
		activity.calendarAdapter.a(Boolean.valueOf(multiSelectMode));
		int selectedPosition = activity.selectedPosition;
		activity.calendarAdapter.a(selectedPosition);
		activity.calendarAdapter.notifyDataSetChanged();
	}
}
