/*
 * Wheel change listener for HourSelectActivity whose onChanged ignores every change; it only keeps
 * the activity reference.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class NoOpWheelChangeListener
    implements OnWheelChangedListener
{

    final HourSelectActivity activity;

    NoOpWheelChangeListener(HourSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onChanged(int oldValue, int newValue)
    {
    }
}
