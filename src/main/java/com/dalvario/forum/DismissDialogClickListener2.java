/*
 * Click handler that only cancels the AlertDialog it was built with. The stored
 * RegistrationBeforeActivity reference is not read by the click.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener {
    final RegistrationBeforeActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener2(RegistrationBeforeActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
