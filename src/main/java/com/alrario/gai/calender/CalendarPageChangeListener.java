package com.alrario.gai.calender;

import android.os.Handler;
import android.support.v4.view.ViewPager;

final class CalendarPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final CalenderActivity activity;

    CalendarPageChangeListener(CalenderActivity calenderactivity)
    {
        activity = calenderactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Defers the month update through the current thread's queue, so it runs after the pager
     * finishes dispatching the page change.
     */
    @Override
    public final void onPageSelected(int i)
    {
        (new Handler()).post(new PageSelectedRunnable(this, i));
    }
}
