/*
 * Wheel click listener that moves the tapped item into the wheel's selected slot.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelClickListener;
import com.alrario.gai.wheel.widget.WheelView;

final class WheelScrollListener
    implements OnWheelClickListener
{

    final HourSelectActivity activity;

    WheelScrollListener(HourSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(WheelView wheel, int itemIndex)
    {
        // The true flag animates the move instead of jumping straight to the item.
        wheel.setCurrentItem(itemIndex, true);
    }
}
