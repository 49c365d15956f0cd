/*
 * Moves a cursor image under three tab labels and recolours the labels when the ViewPager settles
 * on a page. onPageSelected slides the cursor from the previous page's x-position to the new one
 * and remembers the new index for the next slide. The scrolling callbacks are empty, so the cursor
 * moves only once a page is selected, not while the user drags.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * 说明：定制化标签页切换效果监听器 实现定制的标签能随着ViewPager的移动而移动
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener
{

	private Context context;
	private int currentIndex = 0;
	/** 偏移量 */
	int offset;
	/** 游标线的标准宽度 */
	private int cursorWidth = 0;
	/** 游标线距离文字TAB的间距 */
	private int cursorPadding;
	/** 动态游标线的滚动距离，偏移量的两倍 */
	int scrollDistance;
	/** 充当动态游标线的ImageView */
	private ImageView cursorView;
	/** 充当文字切换点的3个TextView */
	private TextView tabView1, tabView2, tabView3;

	/** 构造函数 */
	public TabPageListener(Context context, int cursorWidth, int cursorPadding, ImageView cursorView, TextView tabView1, TextView tabView2, TextView tabView3)
	{
		this.offset = this.cursorWidth * 2 + this.cursorPadding;
		this.scrollDistance = this.offset * 2;

		this.context = context;
		this.cursorWidth = cursorWidth;
		this.cursorPadding = cursorPadding;
		this.cursorView = cursorView;
		this.tabView1 = tabView1;
		this.tabView2 = tabView2;
		this.tabView3 = tabView3;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Each tab step is twice the cursor width plus the padding. With width 40 and padding 20,
		// a step is 100 pixels, so page 2 sits at 200.
		offset = cursorWidth * 2 + cursorPadding;
		/** 设置游标线的移动动画 */
		Animation animation = new TranslateAnimation(offset * currentIndex, offset * position, 0, 0);/* 平移动画 */
		/** 设置3个TAB的高亮切换 */
		highlightTab(position);
		// Updated only after the animation is built, because the animation's start point uses the
		// old index.
		currentIndex = position;
		// Without fill-after, the cursor would snap back to its layout position when the 300 ms
		// animation ends.
		animation.setFillAfter(true);/* True:图片停在动画结束位置 */
		animation.setDuration(300);
		cursorView.startAnimation(animation);
	}

	private void highlightTab(int showIndex)
	{
		// Index 1 holds tabView3 and index 2 holds tabView2, so selecting page 1 highlights
		// tabView3. A showIndex outside 0 to 2 leaves all three labels gray.
		TextView[] textViewArray = { tabView1, tabView3, tabView2 };
		for (int i = 0; i < 3; i++)
		{
			if (i == showIndex)
				textViewArray[i].setTextColor(context.getResources().getColor(R.color.dgq_color_399cff));
			else
				textViewArray[i].setTextColor(context.getResources().getColor(R.color.gray));
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
}
