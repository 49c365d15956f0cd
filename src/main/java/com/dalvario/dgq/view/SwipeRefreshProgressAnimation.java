/*
 * Animation that moves nothing itself: each frame only updates the progress bar from the target
 * view's current top. Its duration and interpolator decide how long this refresh runs.
 */
package com.dalvario.dgq.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 下拉刷新动画效果
 *
 */
final class SwipeRefreshProgressAnimation extends Animation{
	
	final SwipeRefreshLayout  swipeRefreshLayout;
	
	/**
	 * 构造函数
	 */
	SwipeRefreshProgressAnimation(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout=swipeRefreshLayout;
	}
	
	/**
	 * 动画效果实现
	 */
	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		swipeRefreshLayout.setProgressBarProperty(swipeRefreshLayout.target.getTop());
	}

}
