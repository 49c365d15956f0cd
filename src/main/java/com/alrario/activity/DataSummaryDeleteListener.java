package com.alrario.activity;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * Index 0 replaces the month's data for this account book with a copy of the previous month's.
 * Other indices do nothing.
 */
final class DataSummaryDeleteListener implements ConfirmDialog.ActionSheetListener {
	
	final dataSummaryActivity activity;
	
	DataSummaryDeleteListener(dataSummaryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onActionSelected(int index) {
		switch (index) {
			case 0:
				activity.dbHelper.copyPreviousMonthSummary(activity.monthOffset,
						activity.workTimeType);
				// Lists and totals reload after the delete so the screen drops the removed data.
				activity.refreshItemLists();
				activity.updateShiftAndWage();
				break;
		}
	}
}
