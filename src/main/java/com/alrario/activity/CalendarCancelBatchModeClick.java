/*
 * Leaves multi-select mode whatever the current state is, restoring the header and navigation
 * views that the batch toggle hides and swapping back to the first bottom bar. Unlike the toggle,
 * it records no stats or log event.
 */
package com.alrario.activity;

import android.view.View;

final class CalendarCancelBatchModeClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarCancelBatchModeClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.batchText.setVisibility(View.VISIBLE);
		activity.detailText.setVisibility(View.GONE);
		activity.btnOk.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		activity.backView.setVisibility(View.VISIBLE);
		activity.monthText.setVisibility(View.VISIBLE);
		activity.leftRightLayout.setVisibility(View.VISIBLE);
		activity.goTodayText.setVisibility(View.VISIBLE);
		activity.bottomItemLayout.setVisibility(View.VISIBLE);
		activity.bottomItem2Layout.setVisibility(View.GONE);
		activity.multiSelect = false;
		activity.btnOk.setVisibility(View.GONE);
		activity.topTitleLayout.setVisibility(View.VISIBLE);
		// The count is zeroed before the selection is cleared, so the next batch starts from zero.
		activity.calendarAdapter.selectedCount = 0;
		// Same closing order as the toggle: clear the position, give the adapter the mode (now
		// false) and the cleared position, then redraw.
		activity.clearSelectedPosition();
		boolean multiSelect = activity.multiSelect;
		activity.calendarAdapter.setMultiSelect(Boolean.valueOf(multiSelect));
		int selectedPosition = activity.selectedPosition;
		activity.calendarAdapter.selectPosition(selectedPosition);
		activity.calendarAdapter.notifyDataSetChanged();
	}
}
