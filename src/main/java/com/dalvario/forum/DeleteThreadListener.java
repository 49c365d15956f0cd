/*
 * Confirmation listener on the share screen. Choice 0 passes the screen's threadId to
 * ShareNewActivity.requestThreadAction, and every other choice does nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

final class DeleteThreadListener implements ConfirmDialog.ActionSheetListener {
    final ShareNewActivity activity;

    DeleteThreadListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogResult(int which) {
        switch (which) {
            case 0:
                ShareNewActivity.requestThreadAction(this.activity, this.activity.threadId);
                break;
        }
    }
}
