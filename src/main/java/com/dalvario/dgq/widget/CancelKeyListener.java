package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Runs whenever the dialog is cancelled, including by the back key, and reports it as -1 like the
 * cancel button.
 */
final class CancelKeyListener implements DialogInterface.OnCancelListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	CancelKeyListener(ConfirmDialog paramConfirmDialog,
			ConfirmDialog.DialogHandler paramDialogHandler,
			AlertDialog paramAlertDialog) {
		this.owner = paramConfirmDialog;
		this.handler = paramDialogHandler;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		this.handler.sendEmptyMessage(-1);
		this.dialog.cancel();
	}
}
