/*
 * Polls the wheel until scrolling stops, then snaps it to the nearest item. Each run compares the
 * scroll position with initialY from the previous run. While they differ, it stores the new
 * position and reschedules scrollerTask after checkDelay.
 */
package com.dalvario.dgq.view;

/**
 * 滚动runnable
 * 
 *
 */
final class WheelScrollRunnable implements Runnable {
	
	/**
	 * WheelView
	 */
	final WheelView wheel;
	
	/**
	 * 构造
	 * @param view
	 */
	WheelScrollRunnable(WheelView view){
		wheel=view;
	}

	/**
	 * 检查滚动是否停止并对齐到选项
	 */
    public void run() {
        int top = wheel.getScrollY();
        int offset = wheel.initialY - top;
        if (offset == 0) {
            // Example with itemHeight 50: initialY 120 gives remainder 20 and divided 2. Since 20
            // is not above 25, the wheel snaps back to 100 and selects 2 plus offset. At initialY
            // 140 the remainder is 40, so it snaps forward instead.
            final int remainder = wheel.initialY % wheel.itemHeight;
            final int divided = wheel.initialY / wheel.itemHeight;
            if (remainder == 0) {
                wheel.selectedIndex = divided + wheel.offset;
                wheel.notifySelected();
            } else {
                if (remainder > wheel.itemHeight / 2) {
                    wheel.post(new WheelSnapForwardRunnable(WheelScrollRunnable.this, remainder, divided));
                } else {
                    wheel.post(new WheelSnapBackRunnable(WheelScrollRunnable.this, remainder, divided));
                }
            }
        } else {
            wheel.initialY = wheel.getScrollY();
            // Reposts the wheel's scrollerTask field rather than this instance.
            wheel.postDelayed(wheel.scrollerTask, wheel.checkDelay);
        }
    }
}
