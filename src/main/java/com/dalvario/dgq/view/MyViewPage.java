package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a tap on the current page.
 */
public class MyViewPage extends ViewPager {

	/** 页面点击 */
	public interface PageClickListener {
		void onPageClick();
	}

	private PageClickListener pageClickListener;
	private float downX;
	private float downY;

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageClickListener(PageClickListener listener) {
		this.pageClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (pageClickListener != null && Math.abs(ev.getX() - downX) < slop
					&& Math.abs(ev.getY() - downY) < slop) {
				pageClickListener.onPageClick();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
