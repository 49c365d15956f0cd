/*
 * Back-key handler for CompanyListActivity that dismisses a showing bind popup and then calls
 * clearBindPopup. It returns false in every case, so the key event is never consumed and can still
 * reach other handlers.
 */
package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class HideDialogKeyListener2 implements
		android.view.View.OnKeyListener {
	final com.dalvario.forum.CompanyListActivity activity;

	HideDialogKeyListener2(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode,
			KeyEvent event) {
		// A second event finds the popup hidden, so
		// clearBindPopup runs once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (activity.bindPopup != null)
				&& (activity.bindPopup.isShowing())) {
			activity.bindPopup.dismiss();
			com.dalvario.forum.CompanyListActivity.clearBindPopup(activity);
		}
		return false;
	}

}
