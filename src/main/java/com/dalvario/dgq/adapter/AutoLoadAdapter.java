/*
 * Base adapter that tracks which rows of an AutoListView are visible and pauses ImageLoader while
 * the list is dragged or flung. Once scrolling stops, it resumes ImageLoader and asks the subclass
 * to load the visible images. onScroll records the visible window, and subclasses implement
 * loadVisibleImages and read that window through takeFirstVisible and getLastVisible. The public
 * scrolling flag mirrors whether the list is moving.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class AutoLoadAdapter extends BaseAdapter implements
		AutoListView.ScrollListener { // 滚动时自动加载的数据适配器

	private int firstVisible; // 第一个可见行的位置
	private int lastVisible; // 最后一个可见行的位置
	private int visibleCount;
	private boolean atBottom;
	private int autoLoadCount = 0;// 自动加载的计数
	public boolean scrolling = false;

	// 返回第一个可见行的位置，每次调用向前多取一行
	public final int takeFirstVisible() {
		// Each call moves the stored start back one row, stopping at 0, until the next onScroll
		// overwrites it. With firstVisible 3, successive calls return 2, 1, 0, 0.
		if (firstVisible > 0) {
			firstVisible--;
		}

		return firstVisible;
	}

	public final int getLastVisible() {
		return lastVisible;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisible,
			final int visibleCount, final int totalCount) {
		try {
			this.firstVisible = firstVisible;
			this.visibleCount = visibleCount;
			// Exclusive end of the visible window: first row 5 with 4 rows visible gives 9, so
			// rows 5 to 8 are on screen.
			lastVisible = (firstVisible + visibleCount);
			if (firstVisible == 0) {
				// While the list sits at the top, onScroll requests images at most five times in
				// the adapter's life, because the counter is never reset.
				if (autoLoadCount < 5) {
					loadVisibleImages();
					autoLoadCount++;
				}
			}
			// Set when the last visible row is the final item of a non-empty list; cleared only
			// when scrolling goes idle.
			if ((firstVisible + visibleCount == totalCount) && (totalCount > 0)) {
				atBottom = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onScrollStateChanged(final int scrollState) {
		if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			atBottom = false;
		}

		// Visible images are requested each time scrolling stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadVisibleImages();
		}

		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			ImageLoader.getInstance().resume();
			break;
		// 用户正在触摸滚动，暂停加载图片
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			ImageLoader.getInstance().pause();
			break;
		// 由于用户的操作，屏幕产生惯性滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			ImageLoader.getInstance().pause();
			break;

		}
	}

	public abstract void loadVisibleImages();
}
