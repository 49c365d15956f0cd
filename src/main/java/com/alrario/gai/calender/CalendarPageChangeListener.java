/*
 * Watches the month ViewPager and, on each page selection, posts a PageSelectedRunnable that
 * updates the activity; scroll progress and state events are ignored.
 */
package com.alrario.gai.calender;

import android.os.Handler;
import android.support.v4.view.ViewPager;

final class CalendarPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final CalenderActivity activity;

    CalendarPageChangeListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * The new Handler uses the current thread's looper, so the update runs as a later message
     * rather than inside the pager's own callback.
     */
    @Override
    public final void onPageSelected(int position)
    {
        (new Handler()).post(new PageSelectedRunnable(this, position));
    }
}
