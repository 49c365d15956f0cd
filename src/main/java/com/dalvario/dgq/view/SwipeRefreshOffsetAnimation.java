/*
 * Animates the layout's target view from the layout's from position back toward originalOffsetTop.
 * The progress bar is updated on each frame to follow it.
 */
package com.dalvario.dgq.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 下拉刷新头视图偏移动画
 *
 */
final class SwipeRefreshOffsetAnimation extends Animation{
	
	/**
	 * SwipeRefreshLayout
	 */
	final SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * 构造函数
	 * @param swipeRefreshLayout
	 */
	SwipeRefreshOffsetAnimation(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	/**
	 * 动画效果实现
	 */
	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		int targetTop = 0;
        // When from already equals originalOffsetTop, targetTop stays 0 instead of being
        // interpolated.
        if (swipeRefreshLayout.from != swipeRefreshLayout.originalOffsetTop) {
            // Linear blend: from 100, originalOffsetTop 0 and interpolatedTime 0.25 give 100 +
            // (int)(-25) = 75.
            targetTop = (swipeRefreshLayout.from + (int) ((swipeRefreshLayout.originalOffsetTop - swipeRefreshLayout.from)*interpolatedTime));
        }
        // The shift is relative to the current top, so the view lands exactly on targetTop. The
        // progress bar receives the top from before the shift.
        int offset = targetTop - swipeRefreshLayout.target.getTop();
        int currentTop = swipeRefreshLayout.target.getTop();
        swipeRefreshLayout.setTargetOffsetTopAndBottom(offset);
        swipeRefreshLayout.setProgressBarProperty(currentTop);
	}
}
