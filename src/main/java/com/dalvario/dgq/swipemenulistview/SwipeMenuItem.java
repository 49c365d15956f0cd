package com.dalvario.dgq.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu of one row: its buttons, left to right.
 */
public class SwipeMenuItem {
	private final int viewType;

	private final List<SwipeMenuItemBuilder> items = new ArrayList<SwipeMenuItemBuilder>();

	public SwipeMenuItem(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public void addMenuItem(SwipeMenuItemBuilder item) {
		items.add(item);
	}

	public List<SwipeMenuItemBuilder> getMenuItems() {
		return items;
	}
}
