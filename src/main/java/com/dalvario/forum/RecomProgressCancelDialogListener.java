/*
 * Handles the choice made in RecomProgressActivity's cancel dialog. Choice 0 records one of two
 * event IDs, picked by activity.recomFailed, and then calls updateStatus(-1). Choice -1 only
 * records one of two other IDs, and any other value does nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.widget.ConfirmDialog;

final class RecomProgressCancelDialogListener implements ConfirmDialog.ActionSheetListener {

    final RecomProgressActivity activity;

    RecomProgressCancelDialogListener(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int which) {
        switch (which) {
            case 0:
                if (activity.recomFailed) {
                    activity.statisticsHelper.recordEvent("329", OpType.onClick);
                } else {
                    activity.statisticsHelper.recordEvent("325", OpType.onClick);
                }
                // The status change is requested only for choice 0, and only after the event has
                // been recorded.
                activity.updateStatus(-1);
                break;
            case -1:
                if (activity.recomFailed) {
                    activity.statisticsHelper.recordEvent("330", OpType.onClick);
                } else {
                    activity.statisticsHelper.recordEvent("326", OpType.onClick);
                }
                break;
        }
    }
}
