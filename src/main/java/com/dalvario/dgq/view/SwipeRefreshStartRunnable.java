/*
 * Works like the restore step, but first starts the progress animation when a refresh listener is
 * set. It then animates the target toward the start position from the current offset plus the top
 * padding.
 */
package com.dalvario.dgq.view;

/**
 * 开始动作
 *
 */
final class SwipeRefreshStartRunnable implements Runnable{
	
	/**
	 * SwipeRefreshLayout
	 */
	final SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * 构造函数
	 * @param swipeRefreshLayout
	 */
	SwipeRefreshStartRunnable(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout=swipeRefreshLayout;
	}
	
	/**
	 * 开始动作更新
	 */
    @Override
    public void run() {
    	swipeRefreshLayout.startAlphaAnimation();
        if (swipeRefreshLayout.refreshListener != null) {
        	swipeRefreshLayout.progressAnimation.setDuration(swipeRefreshLayout.animationDuration);
        	swipeRefreshLayout.progressAnimation.setAnimationListener(swipeRefreshLayout.progressAnimationListener);
        	// reset() lets the same animation object be started again, and duration, listener and
        	// interpolator are applied again before each startAnimation.
        	swipeRefreshLayout.progressAnimation.reset();
        	swipeRefreshLayout.progressAnimation.setInterpolator(swipeRefreshLayout.interpolator);
        	swipeRefreshLayout.startAnimation(swipeRefreshLayout.progressAnimation);
        }
        
        swipeRefreshLayout.animateOffsetToStartPosition(swipeRefreshLayout.currentTargetOffsetTop
        		+ swipeRefreshLayout.getPaddingTop(), swipeRefreshLayout.returnToStartListener);
    }
}
