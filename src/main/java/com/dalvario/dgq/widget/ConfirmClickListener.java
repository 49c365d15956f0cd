/*
 * Click handler for a ConfirmDialog's confirm action: posts 0 to the dialog's handler, then
 * dismisses the AlertDialog.
 */
package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	final ConfirmDialog.DialogHandler handler;
	final AlertDialog dialog;

	ConfirmClickListener(ConfirmDialog owner,
			ConfirmDialog.DialogHandler handler,
			AlertDialog dialog) {
		this.owner = owner;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 0 is the confirm code; both cancel listeners send -1 instead.
		this.handler.sendEmptyMessage(0);
		this.dialog.dismiss();
	}
}
