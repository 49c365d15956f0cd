/*
 * Reports that the ConfirmDialog's AlertDialog was cancelled, such as by the back key, by posting
 * -1 to its handler before cancel() runs.
 */
package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelKeyListener implements DialogInterface.OnCancelListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	CancelKeyListener(ConfirmDialog owner,
			ConfirmDialog.DialogHandler handler,
			AlertDialog dialog) {
		this.owner = owner;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// This is the same -1 that CancelClickListener sends, so the handler gets one code for
		// both ways of cancelling.
		this.handler.sendEmptyMessage(-1);
		this.dialog.cancel();
	}
}
