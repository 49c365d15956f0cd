/*
 * When its dialog is cancelled, also cancels the loading dialog it was given, but only if that
 * dialog exists and is still showing, so a null or hidden dialog is left alone.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PushStepThreeCancelListener implements DialogInterface.OnCancelListener {
    final JobPushStepThreeActivity activity;
    final AlertDialog loadingDialog;

    PushStepThreeCancelListener(JobPushStepThreeActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.loadingDialog = alertDialog;
    }

    @Override public final void onCancel(DialogInterface dialogInterface) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
