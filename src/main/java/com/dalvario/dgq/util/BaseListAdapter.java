/*
 * Generic ListView adapter backed by a List. getView obtains a ViewHolder for layoutRes through
 * ViewHolder.get, then hands it and the item at that position to the subclass's bindView.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseListAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected final int layoutRes;

	public BaseListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	public abstract void bindView(ViewHolder holder, T item);

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it appear after notifyDataSetChanged; a
		// null list makes this throw.
		return items.size();
	}

	@Override
	public T getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Positions double as ids, so an item's id shifts when earlier items are inserted or
		// removed.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, view, parent, layoutRes, index);
		bindView(holder, getItem(index));
		return holder.getConvertView();
	}
}
