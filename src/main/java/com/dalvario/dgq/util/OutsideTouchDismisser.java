package com.dalvario.dgq.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部点击关闭弹窗
 */
final class OutsideTouchDismisser implements View.OnTouchListener
{
	final DirectoryPopupWindow popup;

	OutsideTouchDismisser(DirectoryPopupWindow dirPopupWindow) {
		this.popup = dirPopupWindow;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The event is consumed after dismissing, and every other touch passes through.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
			return true;
		}
		return false;
	}
}
