/*
 * ViewPager that ignores touch, so its pages only change through calls from code. It records the
 * scroll direction in moveLeft and moveRight through its PageChangeListener, which writes these
 * package fields and lastPixelOffset.
 */
package com.alrario.gai.keboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	public interface ChangeViewCallback{
	};

	boolean moveLeft = false;
	boolean moveRight = false;
	boolean scrolling = false;
	// 左右移动

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods means swipes never drag the pager.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	public boolean getMoveRight() {
		return moveRight;
	}

	public boolean getMoveLeft() {
		return moveLeft;
	}
	
	/**
	 * The listener field is initialised before this body runs, so it is non-null when it is
	 * registered here.
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i("zhy", "MyViewPager initialized:");
		setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Until onPageScrolled first runs, -1 is below any offset, so a first drag frame at offset 0
	 * or more sets moveLeft.
	 */
	int lastPixelOffset = -1;
	/**
	 * Stored by setChangeViewCallback; the interface declares no methods.
	 */
	ChangeViewCallback changeViewCallback = null;

	/*
	 * 左右滑动时监听实现类
	 */
	public OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	public void setChangeViewCallback(ChangeViewCallback callback) {
		this.changeViewCallback = callback;
		Log.i("zhy", "setChangeViewCallback: is setted");
	}
}
