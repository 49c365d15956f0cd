package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class HideDialogKeyListener2 implements
		android.view.View.OnKeyListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogKeyListener2(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// A second event finds the popup hidden, so
		// onBindPopupDismissed runs once.
		if ((paramInt == KeyEvent.KEYCODE_BACK)
				&& (activity.bindPopup != null)
				&& (activity.bindPopup.isShowing())) {
			activity.bindPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearBindPopup(activity);
		}
		return false;
	}

}
