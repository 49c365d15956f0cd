/*
 * Runs when a layout animation ends. It sets the target's resting offset by refresh side, lays the
 * target out again, and starts any progress alpha animation not already running.
 */
package com.dalvario.dgq.view;

import android.view.animation.Animation;

/**
 * 复位监听
 *
 */
final class SwipeRefreshResetListener extends SwipeRefreshLayout.SwipeRefreshAnimationListener {
	
	/**
	 *  SwipeRefreshLayout
	 */
	final SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * 构造函数
	 * @param swipeRefreshLayout
	 */
	SwipeRefreshResetListener(SwipeRefreshLayout swipeRefreshLayout){
		swipeRefreshLayout.super();
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
	
	@Override
    public void onAnimationEnd(Animation animation) {
        // Sets the target offset depending on which side is refreshing
			if (swipeRefreshLayout.isHeaderRefreshing()) {
				// Header refresh rests the target refreshOffset below the top and footer refresh
				// uses the negative value. With neither refreshing, the offset returns to 0.
				swipeRefreshLayout.currentTargetOffsetTop = swipeRefreshLayout.refreshOffset;
			}else if(swipeRefreshLayout.footerRefreshing){
				swipeRefreshLayout.currentTargetOffsetTop = -swipeRefreshLayout.refreshOffset;
			}else{
				swipeRefreshLayout.currentTargetOffsetTop = 0;
			}
            
        swipeRefreshLayout.resetTargetLayout();

        // These flags keep each alpha animation from being restarted while it is already running.
        if (!swipeRefreshLayout.startProgressAnimating) {
            swipeRefreshLayout.startProgressAlphaStartAnimation();
        }
        
        if(!swipeRefreshLayout.headerProgressAnimating){
        	swipeRefreshLayout.startProgressAlphaHeaderAnimation();
        }
        
    }
}
