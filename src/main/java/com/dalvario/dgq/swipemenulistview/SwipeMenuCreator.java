package com.dalvario.dgq.swipemenulistview;

/**
 * Fills the swipe menu of a row (by the row's view type).
 */
public interface SwipeMenuCreator {
	void createMenu(SwipeMenuItem menu);
}
