package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 图片轮换器：包着一个ViewPager，记下当前显示的页
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

	private int position;

	public PagerContainer(Context context) {
		super(context);
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewPager) {
			((ViewPager) getChildAt(0)).setOnPageChangeListener(this);
		}
	}

	/** 当前页 */
	public int getPosition() {
		return position;
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
