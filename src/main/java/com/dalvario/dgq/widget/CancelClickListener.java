/*
 * Click handler for a ConfirmDialog's cancel action: posts -1 to the dialog's handler, then
 * dismisses the AlertDialog.
 */
package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	CancelClickListener(ConfirmDialog owner,
			ConfirmDialog.DialogHandler handler,
			AlertDialog dialog) {
		this.owner = owner;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The message is posted before dismiss, and -1 is the cancel code that CancelKeyListener
		// also sends.
		this.handler.sendEmptyMessage(-1);
		this.dialog.dismiss();
	}
}
