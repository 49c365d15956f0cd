/*
 * On any key event in its dialog, cancels the given loading dialog if it is non-null and still
 * showing.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class PushStepTwoKeyListener implements DialogInterface.OnKeyListener {
    final JobPushStepTwoActivity activity;
    final AlertDialog loadingDialog;

    PushStepTwoKeyListener(JobPushStepTwoActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.loadingDialog = alertDialog;
    }

    @Override public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Returning false leaves the key unconsumed, so the dialog still applies its normal
        // handling, such as Back.
        return false;
    }
}
