/*
 * Sets the album screen's window alpha back to 1.0, fully opaque, whenever the popup this listener
 * is registered on is dismissed.
 */
package com.dalvario.forum;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 相册弹窗关闭回调监听器，恢复窗口透明度
 */
final class AlbumPopupDismissListener implements PopupWindow.OnDismissListener {
	final AlbumActivity activity;

	AlbumPopupDismissListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// The attributes object is edited and then written back with setAttributes, because
		// changing alpha alone does not update the window.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
}
