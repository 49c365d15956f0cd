/*
 * Switches a ViewPager to a fixed page when the view it is attached to is clicked, so each tab
 * label gets its own instance holding its page index.
 */
package com.alrario.gai.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 说明：定制标签的单击事件
 */
public final class TabClickListener implements View.OnClickListener
{
	private ViewPager viewPager;
	private int tabIndex = 0;

	public TabClickListener(int tabIndex, ViewPager viewPager)
	{
		this.tabIndex = tabIndex;
		this.viewPager = viewPager;
	}

	@Override
	public final void onClick(View v)
	{
		viewPager.setCurrentItem(tabIndex);
	}
}
