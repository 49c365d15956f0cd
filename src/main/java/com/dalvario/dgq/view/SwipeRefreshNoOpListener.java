/*
 * Animation listener bound to a SwipeRefreshLayout whose end callback does nothing, so attaching
 * it adds no follow-up step.
 */
package com.dalvario.dgq.view;

import android.view.animation.Animation;

/**
 * 无操作动画监听
 *
 */
final class SwipeRefreshNoOpListener extends SwipeRefreshLayout.SwipeRefreshAnimationListener{

	/**
	 * SwipeRefreshLayout
	 */
	final SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * 构造函数
	 * @param swipeRefreshLayout
	 */
	SwipeRefreshNoOpListener(SwipeRefreshLayout swipeRefreshLayout){
		// The base class is an inner class of SwipeRefreshLayout, so its constructor needs this
		// enclosing instance.
		swipeRefreshLayout.super();
		this.swipeRefreshLayout=swipeRefreshLayout;
	}
	
	/**
     * 动画结束时不做处理
     */
	@Override
    public void onAnimationEnd(Animation animation) {
    }
}
