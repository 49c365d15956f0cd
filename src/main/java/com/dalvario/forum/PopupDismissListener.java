/*
 * When the popup closes, sets the activity window's alpha back to 1.0 (full opacity). The changed
 * attributes take effect only after they are written back with setAttributes.
 */
package com.dalvario.forum;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PictureSlelectActivity activity;

	PopupDismissListener(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0F;
		activity.getWindow().setAttributes(params);
	}
}
