/*
 * Sets Hour_select's dataChanged flag as soon as a wheel scroll starts. Finishing a scroll does
 * nothing.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelScrollListener;

final class HourWheelScrollListener
    implements OnWheelScrollListener {
    final Hour_select owner;

    HourWheelScrollListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollingStarted() {
        owner.dataChanged = true;
    }

    @Override
    public final void onScrollingFinished() {
    }
}
