/*
 * Dismisses the invite code dialog from its cancel button, cancelling it only while it is still
 * showing.
 */
package com.alrario.gai.promote;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final AlertDialog dialog;
    final ExchangeCodeClickListener exchangeClickListener;

    CancelClickListener(ExchangeCodeClickListener exchangeClickListener, AlertDialog dialog) {
        this.exchangeClickListener = exchangeClickListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The check makes a tap after the dialog has already closed do nothing.
        if(dialog != null && dialog.isShowing())
            dialog.cancel();
    }
}
