/*
 * Ends a stopped scroll lying more than half an item past an item edge. It scrolls on to the next
 * edge and selects one past quotient plus the wheel's offset, reporting this before the smooth
 * scroll finishes.
 */
package com.dalvario.dgq.view;

/**
 * 滚动冲过头修正推进
 * 
 *
 */
final class WheelSnapForwardRunnable implements Runnable{
	
	final int remainder;
	final int quotient;
	final WheelScrollRunnable parent;
	
	/**
	 * 构造
	 * @param remainder
	 * @param quotient
	 */
	WheelSnapForwardRunnable(WheelScrollRunnable parent,int remainder,int quotient){
		this.parent = parent;
		this.remainder = remainder;
		this.quotient = quotient;
	}

	/**
	 * 更新
	 */
	@Override
	public final  void run() {
	       // Example: itemHeight 50, initialY 140 and remainder 40 give a scroll target of 140 -
	       // 40 + 50 = 150.
	       parent.wheel.smoothScrollTo(0, parent.wheel.initialY - remainder + parent.wheel.itemHeight);
           parent.wheel.selectedIndex = quotient + parent.wheel.offset + 1;
           parent.wheel.notifySelected();
	}

}
