package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelScrollListener;

final class WheelScrollStateListener
    implements OnWheelScrollListener
{

    final HourSelectActivity activity;

    WheelScrollStateListener(HourSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrollingFinished()
    {
    }

    /**
     * Only sets the scrolling flag; onScrollingFinished leaves it as it is.
     */
    @Override
    public final void onScrollingStarted()
    {
        activity.scrolling = true;
    }
}
