package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class HideDialogKeyListener implements android.view.View.OnKeyListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogKeyListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode,
			KeyEvent event) {
		// The action is not checked, so on key up the popup is already
		// hidden and the callback runs only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (activity.addPopup != null)
				&& (activity.addPopup.isShowing())) {
			activity.addPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearAddPopup(activity);
		}
		return false;
	}

}
