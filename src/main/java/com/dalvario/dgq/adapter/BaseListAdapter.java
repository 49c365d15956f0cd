/*
 * Base adapter for single-layout lists: it holds the items (an empty list when given null),
 * inflates the row layout once per recycled view, keeps an ItemHolder in the view's tag, and calls
 * the subclass's bindItem for each non-null item. It also acts as the AutoListView scroll
 * listener. It records the visible range and whether the last row was reached, and pauses the
 * shared ImageLoader while the list is dragged or flung, resuming it once scrolling goes idle.
 */
package com.dalvario.dgq.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements
		AutoListView.ScrollListener {

	private List<T> items;
	private int layoutRes;
	public TopicDao actionRecorder;

	public BaseListAdapter(List<T> items, @LayoutRes int layoutRes) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<T>();
		}
		this.layoutRes = layoutRes;
		BaseApp.getContext();
		actionRecorder = new TopicDao();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder item;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					layoutRes, parent, false);
			item = new ItemHolder(convertView);
			convertView.setTag(item);
		} else {
			// Recycled rows reuse the holder stored at inflation, so its cached child views match
			// this layout.
			item = (ItemHolder) convertView.getTag();
		}
		// A null entry leaves the recycled row showing whatever it was last bound to.
		if (items.get(position) != null)

			bindItem(item, items.get(position), position);
		return convertView;
	}

	/** 绑定数据适配器 **/
	public abstract void bindItem(ItemHolder item, T obj, int position);

	private int firstVisibleItem;
	private int visibleItemCount;
	private boolean reachedEnd;
	private int totalItemCount;
	private int topScrollCount = 0;
	public boolean isScrolling = false;
	private Boolean loaded = false;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			// Stores the index just past the last visible row, not the adapter's total; the end
			// check below uses the callback's own total.
			this.totalItemCount = firstVisibleItem + visibleItemCount;
			if (firstVisibleItem == 0) {
				// Counts callbacks seen at the top of the list, capped at 5.
				if (topScrollCount < 5) {
					topScrollCount++;
				}
			}

			// True when the last visible row is the list's last row, e.g. first 15 + visible 5 ==
			// total 20; an empty list never counts as the end.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if (totalItemCount > 0) {
					reachedEnd = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onScrollStateChanged(int scrollState) {

		if (reachedEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			reachedEnd = false;
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			ImageLoader.getInstance().resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			ImageLoader.getInstance().pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			ImageLoader.getInstance().pause();
			break;
		}
	}

}
