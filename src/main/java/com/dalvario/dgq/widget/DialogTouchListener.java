/*
 * Touch handling for ProgressDialogHelper's content view, which is given the helper's cancelable
 * flag.
 */
package com.dalvario.dgq.widget;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
	final ProgressDialogHelper owner;
	final boolean cancelOnTouch;

	DialogTouchListener(ProgressDialogHelper owner,
			boolean cancelOnTouch) {
		this.owner = owner;
		this.cancelOnTouch = cancelOnTouch;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// When enabled, any touch action, not only a tap, closes the dialog; returning false
		// leaves the touch unconsumed either way.
		if (this.cancelOnTouch) {
			this.owner.dismissDialog();
		}
		return false;
	}
}
