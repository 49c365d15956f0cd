/*
 * Handles the hometown confirm dialog. Choice 0 saves the hometown through the activity, choice -1
 * clears residingCityInit to an empty string, and other choices do nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

final class HometownDialogListener implements ConfirmDialog.ActionSheetListener {
    final SetIEditorialTwoActivity activity;

    HometownDialogListener(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogResult(int which) {
        switch (which) {
            case  0:
                this.activity.saveHometown();
                return;
            case -1:
                this.activity.residingCityInit = "";
                return;
        }
    }
}
