/*
 * Treats the back key as cancelling the reason choice. It clears reason and dismisses the popup if
 * it is showing.
 */
package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class CancelRecomKeyListener implements View.OnKeyListener {
	final CancleRecomProActivity activity;

	CancelRecomKeyListener(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.reason = "";
			if (activity.popup != null) {
				if (activity.popup.isShowing()) {
					activity.popup.dismiss();
					CancleRecomProActivity.clearPopup(activity);
				}
			}
		}
		// Returning false leaves the key event unconsumed, so the normal back handling still runs.
		return false;
	}
}
