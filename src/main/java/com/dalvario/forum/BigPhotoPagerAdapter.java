/*
 * Supplies the photo pager with one ImageView per bitmap in the activity's bitmaps array. Views
 * are created on demand and removed when the pager drops a page.
 */
package com.dalvario.forum;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class BigPhotoPagerAdapter extends PagerAdapter {
	final BigPhotoActivity activity;

	BigPhotoPagerAdapter(BigPhotoActivity context) {
		this.activity = context;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing by identity is
		// enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.bitmaps.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast holds because instantiateItem returns the ImageView it added.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView child = new ImageView(activity);
		child.setImageBitmap(activity.bitmaps[position]);
		container.addView(child);
		return child;
	}
}
