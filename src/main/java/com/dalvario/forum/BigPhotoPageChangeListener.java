/*
 * Keeps the photo viewer's current position and its "n/total" caption in step with the pager. Only
 * page selection does anything; the two scroll callbacks are empty.
 */
package com.dalvario.forum;

import android.support.v4.view.ViewPager;

final class BigPhotoPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final BigPhotoActivity activity;

	BigPhotoPageChangeListener(BigPhotoActivity context) {
		this.activity = context;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		// The number is added before the string is joined, so position 2 of 5 bitmaps shows "3/5",
		// not "21/5".
		activity.tipsText.setText(position + 1 + "/" + activity.bitmaps.length);
	}
}
