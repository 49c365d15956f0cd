/*
 * Key handling for ProgressDialogHelper's content view, which is given the helper's autoDismiss
 * flag as cancelOnBack.
 */
package com.dalvario.dgq.widget;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {
	final ProgressDialogHelper owner;
	final boolean cancelOnBack;

	DialogKeyListener(ProgressDialogHelper owner,
			boolean cancelOnBack) {
		this.owner = owner;
		this.cancelOnBack = cancelOnBack;
	}

	@Override
	public final boolean onKey(View v, int keyCode,
			KeyEvent event) {
		// When enabled, back closes the helper's dialog and the key is left unconsumed; when
		// disabled, every key is consumed.
		if (this.cancelOnBack) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.owner.dismissDialog();
			}
			return false;
		} else {
			return true;
		}
	}
}
