package com.dalvario.dgq.widget;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
	final ProgressDialogHelper owner;
	final boolean cancelOnTouch;

	DialogTouchListener(ProgressDialogHelper paramProgressDialogHelper,
			boolean paramBoolean) {
		this.owner = paramProgressDialogHelper;
		this.cancelOnTouch = paramBoolean;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (this.cancelOnTouch) {
			this.owner.dismissDialog();
		}
		// Returns false so the touch still reaches the view; dismissal happens only when
		// cancelOnTouch is set.
		return false;
	}
}
