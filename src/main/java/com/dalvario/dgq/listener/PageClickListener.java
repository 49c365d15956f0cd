/*
 * Click listener that switches a ViewPager to the page index fixed at construction, so each
 * clickable view gets its own instance.
 */
package com.dalvario.dgq.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点击后将ViewPager切换到指定页
 */
public final class PageClickListener implements View.OnClickListener {

	private ViewPager view;

	private int page = 0;

	public PageClickListener(int page, ViewPager v) {
		this.page = page;
		this.view = v;
	}

	@Override
	public final void onClick(View v) {
		view.setCurrentItem(page);
	}
}
