package com.dalvario.dgq.widget;

import android.view.View;

/**
 * ConfirmDialog的监听，只关心确定
 */
public abstract class ConfirmDialogListener implements ConfirmDialog.ActionSheetListener {

	public abstract void onClickOK(View v);

	@Override
	public void onClick(int which) {
		if (which == 0) {
			onClickOK(null);
		}
	}
}
