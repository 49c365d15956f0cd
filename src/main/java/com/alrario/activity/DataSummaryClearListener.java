/*
 * Action-sheet listener tied to one item text. Index 0 calls setItemChecked(0, text, monthKey) on
 * the activity's database helper, then reloads the item lists and the shift and wage totals. Other
 * indices do nothing.
 */
package com.alrario.activity;

import com.dalvario.dgq.widget.ConfirmDialog;

final class DataSummaryClearListener implements ConfirmDialog.ActionSheetListener {
	
	final dataSummaryActivity activity;
	final String text;
	
	DataSummaryClearListener(dataSummaryActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public final void onActionSelected(int index) {
		switch (index) {
			case 0:
				activity.dbHelper.setItemChecked(0, text, activity.monthKey);
				activity.refreshItemLists();
				activity.updateShiftAndWage();
				break;
		}
	}
}
