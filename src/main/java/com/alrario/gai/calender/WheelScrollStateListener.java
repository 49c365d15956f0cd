package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelScrollListener;

final class WheelScrollStateListener
    implements OnWheelScrollListener
{

    final HourSelectActivity activity;

    WheelScrollStateListener(HourSelectActivity hourselectactivity)
    {
        activity = hourselectactivity;
    }

    @Override
    public final void onScrollFinished()
    {
    }

    /**
     * Only sets the scrolling flag; onScrollFinished leaves it as it is.
     */
    @Override
    public final void onScrollStarted()
    {
        activity.scrolling = true;
    }
}
