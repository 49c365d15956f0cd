/*
 * Folds the calendar's expanded row when that row scrolls out of view, and reports every scroll to
 * the calendar.
 */
package com.alrario.activity;

import android.widget.AbsListView;

final class CalenderScrollListener implements AbsListView.OnScrollListener
{
	final CCalender calender;

CalenderScrollListener(CCalender calender)
{
    super();
    this.calender = calender;
}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

		if (calender.expandedView != null && calender.openIndex > 0)
		{

			// E.g. first 3 with 5 visible: openIndex 8 gives 8-3=5 >= 5, so the row collapses.
			if (firstVisibleItem > calender.openIndex) calender.collapse();
			else if ((calender.openIndex - firstVisibleItem) >= visibleItemCount) calender.collapse();
		}
		calender.onListScrolled();
	}
}
