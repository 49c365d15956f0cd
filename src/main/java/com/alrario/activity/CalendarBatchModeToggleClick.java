/*
 * Switches the calendar screen between normal and multi-select mode on each click, keyed on
 * activity.multiSelect. Entering hides the navigation views, shows the second bottom bar and the
 * prompt button, and shows a tip dialog. Leaving restores the first bottom bar and zeroes the
 * adapter's selectedCount. Both paths then clear the selection and pass the new mode and position
 * to calendarAdapter before redrawing.
 */
package com.alrario.activity;

import android.view.View;

import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.gai.calender.LayoutAnimations;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.util.OvertimeTipDialog;

final class CalendarBatchModeToggleClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarBatchModeToggleClick(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The stats event is recorded on every click, in both directions.
		activity.statsHelper.recordEvent("170", OpType.onClick);
		if (!activity.multiSelect) {
			// Only the entering direction writes this operation record.
			activity.dbHelper.logOperationNoRemark("087", OP_type.onClick);
			activity.multiSelect = true;
			activity.batchText.setVisibility(View.GONE);
			activity.detailText.setVisibility(View.VISIBLE);
			activity.btnOk.setText("请选择批量记录的日期");
			activity.btnOk.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.GONE);
			activity.backView.setVisibility(View.GONE);
			activity.monthText.setVisibility(View.GONE);
			activity.goTodayText.setVisibility(View.GONE);
			activity.leftRightLayout.setVisibility(View.GONE);
			// Only the title layout's animation is set here; the layout is not hidden.
			activity.topTitleLayout.setLayoutAnimation(LayoutAnimations.fadeSlideDownAnimation());
			activity.bottomItemLayout.setVisibility(View.GONE);
			activity.bottomItem2Layout.setVisibility(View.VISIBLE);

			OvertimeTipDialog.showOvertimeTip(activity);
		} else {
			activity.multiSelect = false;
			activity.bottomItemLayout.setVisibility(View.VISIBLE);
			activity.bottomItem2Layout.setVisibility(View.GONE);
			activity.btnOk.setVisibility(View.GONE);
			activity.topTitleLayout.setVisibility(View.VISIBLE);
			// A new batch starts counting from zero.
			activity.calendarAdapter.selectedCount = 0;
		}
		// This runs after the flag has flipped, so the adapter receives the new mode together with
		// the cleared position.
		activity.clearSelectedPosition();
		Boolean multiSelect = activity.multiSelect;
		activity.calendarAdapter.setMultiSelect(multiSelect);
		int selectedPosition = activity.selectedPosition;
		activity.calendarAdapter.selectPosition(selectedPosition);
		activity.calendarAdapter.notifyDataSetChanged();
	}
}
