package com.dalvario.dgq.widget;

import android.os.CountDownTimer;

final class DismissTimer extends CountDownTimer {
	final ProgressDialogHelper owner;

	DismissTimer(ProgressDialogHelper paramProgressDialogHelper,
			long paramLong1, long paramLong2) {
		super(paramLong1, paramLong2);
		this.owner = paramProgressDialogHelper;
	}

	@Override
	public final void onFinish() {
		// Dismisses through the helper, which does nothing unless its current dialog is showing.
		this.owner.dismissDialog();
	}

	@Override
	public final void onTick(long paramLong) {
	}
}
