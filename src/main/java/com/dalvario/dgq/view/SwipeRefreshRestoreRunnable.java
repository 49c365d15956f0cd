/*
 * Starts the layout's alpha animation, then animates the target toward the start position. It
 * begins from the current offset plus the top padding and passes returnToStartListener.
 */
package com.dalvario.dgq.view;

/**
 * 复位动作
 *
 */
final class SwipeRefreshRestoreRunnable implements Runnable{
	
	/**
	 * SwipeRefreshLayout
	 */
	final SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * 构造函数
	 * @param swipeRefreshLayout
	 */
	SwipeRefreshRestoreRunnable(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout=swipeRefreshLayout;
	}
	
	/**
	 * 复位动作更新
	 */
    @Override
    public void run() {
    	swipeRefreshLayout.startAlphaAnimation();
        swipeRefreshLayout.animateOffsetToStartPosition(swipeRefreshLayout.currentTargetOffsetTop
                + swipeRefreshLayout.getPaddingTop(), swipeRefreshLayout.returnToStartListener);
    }
}
