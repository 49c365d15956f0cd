/*
 * Action-sheet listener whose onActionSelected ignores every index, so any choice in its sheet
 * leaves the data summary unchanged.
 */
package com.alrario.activity;

import com.dalvario.dgq.widget.ConfirmDialog;

final class DataSummaryNoopListener implements ConfirmDialog.ActionSheetListener {
	
	final dataSummaryActivity activity;
	
	DataSummaryNoopListener(dataSummaryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onActionSelected(int index) {
		// No-op
	}
}
