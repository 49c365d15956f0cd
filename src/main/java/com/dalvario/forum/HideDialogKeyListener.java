package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class HideDialogKeyListener implements android.view.View.OnKeyListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogKeyListener(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// The action is not checked, so on key up the popup is already
		// hidden and the callback runs only once.
		if ((paramInt == KeyEvent.KEYCODE_BACK)
				&& (activity.addPopup != null)
				&& (activity.addPopup.isShowing())) {
			activity.addPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearAddPopup(activity);
		}
		return false;
	}

}
