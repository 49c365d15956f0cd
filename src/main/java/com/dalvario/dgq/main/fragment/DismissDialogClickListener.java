/*
 * A click handler that only cancels the dialog it was given; the fragment reference is stored
 * beside it but is not read here.
 */
package com.dalvario.dgq.main.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final SalaryMainFragment host;
    final AlertDialog dialog;

    DismissDialogClickListener(SalaryMainFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }
}
