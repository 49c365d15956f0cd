package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	ConfirmClickListener(ConfirmDialog paramConfirmDialog,
			ConfirmDialog.DialogHandler paramDialogHandler,
			AlertDialog paramAlertDialog) {
		this.owner = paramConfirmDialog;
		this.handler = paramDialogHandler;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View v) {
		// Posts 0 for confirm. Both cancel paths in this package post -1, so handlers can branch
		// on zero.
		this.handler.sendEmptyMessage(0);
		this.dialog.dismiss();
	}
}
