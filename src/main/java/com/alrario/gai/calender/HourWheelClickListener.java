/*
 * Makes a tap on a wheel item scroll that same wheel to the tapped index with animation, so no
 * drag is needed.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelClickListener;
import com.alrario.gai.wheel.widget.WheelView;

final class HourWheelClickListener
    implements OnWheelClickListener {
    final Hour_select owner;

    HourWheelClickListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClicked(final WheelView wView, final int wIdex) {
        wView.setCurrentItem(wIdex, true);
    }
}
