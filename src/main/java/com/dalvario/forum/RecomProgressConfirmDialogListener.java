/*
 * Handles the choice made in RecomProgressActivity's confirm dialog: 0 records an event and calls
 * updateStatus(0), -1 only records a different event, and any other value is ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.widget.ConfirmDialog;

final class RecomProgressConfirmDialogListener implements ConfirmDialog.ActionSheetListener {

    final RecomProgressActivity activity;

    RecomProgressConfirmDialogListener(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int which) {
        switch (which) {
            case 0:
                activity.statisticsHelper.recordEvent("327", OpType.onClick);
                activity.updateStatus(0);
                break;
            case -1:
                activity.statisticsHelper.recordEvent("328", OpType.onClick);
                break;
        }
    }
}
