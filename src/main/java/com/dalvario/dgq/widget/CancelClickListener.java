package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	CancelClickListener(ConfirmDialog paramConfirmDialog,
			ConfirmDialog.DialogHandler paramDialogHandler,
			AlertDialog paramAlertDialog) {
		this.owner = paramConfirmDialog;
		this.handler = paramDialogHandler;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View v) {
		// Posts -1, the same code CancelKeyListener sends, so the handler sees button and back-key
		// cancels alike.
		this.handler.sendEmptyMessage(-1);
		this.dialog.dismiss();
	}
}
