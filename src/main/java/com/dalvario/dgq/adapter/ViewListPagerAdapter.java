/*
 * Pages a fixed list of prebuilt views, and each view serves as its own page object.
 */
package com.dalvario.dgq.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	
	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped for a position past the end of views.
        if(position < views.size())
            container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page at the start of the container's children.
        container.addView(views.get(position),0);
        return views.get(position);
    }

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
