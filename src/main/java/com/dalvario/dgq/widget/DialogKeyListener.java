package com.dalvario.dgq.widget;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {
	final ProgressDialogHelper owner;
	final boolean cancelOnBack;

	DialogKeyListener(ProgressDialogHelper paramProgressDialogHelper,
			boolean paramBoolean) {
		this.owner = paramProgressDialogHelper;
		this.cancelOnBack = paramBoolean;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// When cancelOnBack is false, every key on the content view is consumed. Otherwise back
		// dismisses and the event carries on.
		if (this.cancelOnBack) {
			if (paramInt == KeyEvent.KEYCODE_BACK) {
				this.owner.dismissDialog();
			}
			return false;
		} else {
			return true;
		}
	}
}
