/*
 * Ends a stopped scroll lying at most half an item past an item edge. It scrolls back by remainder
 * to that edge and selects quotient plus the wheel's offset. The selection is reported at once,
 * before the smooth scroll finishes.
 */
package com.dalvario.dgq.view;

/**
 * 滚动冲过头修正拉回
 * 
 *
 */
final class WheelSnapBackRunnable implements Runnable{
	
	final int remainder;
	final int quotient;
	final WheelScrollRunnable parent;
	
	/**
	 * 构造
	 * @param remainder
	 * @param quotient
	 */
	WheelSnapBackRunnable(WheelScrollRunnable parent,int remainder,int quotient){
		this.parent = parent;
		this.remainder = remainder;
		this.quotient = quotient;
	}

	/**
	 * 更新
	 */
	@Override
	public final void run() {
		parent.wheel.smoothScrollTo(0, parent.wheel.initialY - remainder);
        parent.wheel.selectedIndex = quotient + parent.wheel.offset;
        parent.wheel.notifySelected();
	}

}
