/*
 * Closes the post screen's mode popup when the back key reaches this view while that popup is
 * showing.
 */
package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

/**
 * 帖子页面返回键监听器，用于关闭模式弹窗
 */
final class BackKeyListener implements View.OnKeyListener {
	final PostActivity activity;

	BackKeyListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// The null check comes first, so a popup that was never created is skipped without calling
		// isShowing.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.modePopup != null
				&& activity.modePopup.isShowing()) {
			activity.modePopup.dismiss();
			PostActivity.onModePopupDismissed(activity);
		}
		// Returning false leaves the key event unconsumed, so normal back handling still runs
		// after the popup closes.
		return false;
	}
}
