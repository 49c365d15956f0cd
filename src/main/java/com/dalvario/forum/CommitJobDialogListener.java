/*
 * Handles the confirm dialog shown before a job application is sent. Button 0 records event "295"
 * and calls submitJobApply, and button -1 records only event "296". Any other value does nothing.
 */
package com.dalvario.forum;

final class CommitJobDialogListener implements
		com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener {
	final com.dalvario.forum.CommitJobDataActivity activity;

	CommitJobDialogListener(
			com.dalvario.forum.CommitJobDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogButton(int which) {

		switch (which) {
		default:
			return;
		case -1:
			activity.statisticsHelper
					.recordEvent("296", com.dalvario.dgq.entity.enums.OpType.onClick);
			return;
		case 0:
			activity.statisticsHelper
					.recordEvent("295", com.dalvario.dgq.entity.enums.OpType.onClick);
			activity.submitJobApply();
			return;

		}
	}

}
