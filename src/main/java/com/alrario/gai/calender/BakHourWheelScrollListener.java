/*
 * Marks the Hour_select_bak data as changed as soon as a wheel scroll starts, so a later confirm
 * saves it. Finishing a scroll does nothing.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelScrollListener;

final class BakHourWheelScrollListener
    implements OnWheelScrollListener {
    final Hour_select_bak owner;

    BakHourWheelScrollListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollingStarted() {
        owner.resultChanged = true;
    }

    @Override
    public final void onScrollingFinished() {
    }
}
