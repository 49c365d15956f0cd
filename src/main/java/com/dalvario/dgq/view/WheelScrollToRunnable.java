/*
 * Smoothly scrolls the wheel to position times itemHeight; for example, position 3 with itemHeight
 * 40 scrolls to 120.
 */
package com.dalvario.dgq.view;

/**
 * 滚动到指定位置
 *
 */
final class WheelScrollToRunnable implements Runnable{
	
	/**
	 * WheelView
	 */
	final WheelView wheel;
	
	/**
	 * position
	 */
	final int position;
	
	/**
	 * 构造
	 */
	WheelScrollToRunnable(WheelView view,int position){
		this.wheel=view;
		this.position=position;
	}

	/**
	 * 滚动执行任务
	 */
	@Override
	public final void run() {
		wheel.smoothScrollTo(0, this.position * wheel.itemHeight);
	}

}
