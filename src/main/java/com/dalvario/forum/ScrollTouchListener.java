/*
 * Stops the parent from taking over touches on the picture scroll area, while still letting the
 * view handle them.
 */
package com.dalvario.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图片滚动区域触摸监听器，用于处理滚动事件拦截
 */
final class ScrollTouchListener implements View.OnTouchListener {
	final PostActivity activity;

	ScrollTouchListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Requested on every touch event, so the parent cannot intercept partway through a
		// gesture.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false; // Not intercept event
	}
}
