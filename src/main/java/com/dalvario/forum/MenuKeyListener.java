/*
 * Closes the menu popup when the back key arrives while the popup is showing.
 */
package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final PostListActivity activity;

	MenuKeyListener(final PostListActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 返回键时若PopupWindow正在显示则将其隐藏
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null && activity.popupWindow.isShowing()) {
        	activity.popupWindow.dismiss();
        	activity.onPopupDismissed();
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }
}
