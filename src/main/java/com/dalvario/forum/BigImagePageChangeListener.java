package com.dalvario.forum;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新标题中的页码
 */
final class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final BigImageActivity activity;

	BigImagePageChangeListener(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Pages count from 1, e.g. the third of five shows "3/5".
		activity.backText.setText(position + 1 + "/" + activity.urls.size());
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
