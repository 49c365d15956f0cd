/*
 * Feeds a ViewPager from a fixed list of prebuilt views. A page is added to the container when it
 * is instantiated and removed when it is destroyed. Each view serves as its own key, so
 * isViewFromObject compares by identity.
 */
package com.alrario.gai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用来为ViewPager提供内容
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * 要显示的视图集合
	 */
	private List<View> views;

	/**
	 * @param views
	 *            显示在ViewPager里面的数据
	 */
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * 从父容器中删除视图
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view from the container; the list keeps it so the page can be added
		// again later.
		container.removeView(views.get(position));
	}

	/**
	 * 将视图加入父容器并返回该视图
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is inserted at child index 0 of the container.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	/**
	 * 返回容器大小
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 判断视图是否就是该对象
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
