package com.alrario.gai.wheel.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 */
	void onScrollingStarted();

	/**
	 * Callback method to be invoked when scrolling ended.
	 */
	void onScrollingFinished();
}
