/*
 * Keeps Hour_select_bak's hour and minute strings in step with two wheels. On any change it
 * rereads both wheels and then calls getPageName.
 */
package com.alrario.gai.calender;

import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.OnWheelChangedListener;
import com.alrario.gai.wheel.widget.WheelView;

final class BakHourWheelChangeListener
    implements OnWheelChangedListener {
    final WheelView minuteWheel;
    final WheelView hourWheel;
    final Hour_select_bak owner;

    BakHourWheelChangeListener(final Hour_select_bak owner, final WheelView minuteWheel, final WheelView hourWheel) {
        this.owner = owner;
        this.minuteWheel = minuteWheel;
        this.hourWheel = hourWheel;
    }

    @Override
    public final void onChanged(final int oldValue, final int newValue) {
        // The minute index is mapped through minuteLabels, while the hour index is used as the
        // hour itself: item 3 gives "3".
        owner.minutesStr = AppConstants.minuteLabels[minuteWheel.getCurrentItem()];
        owner.hoursStr = Integer.toString(hourWheel.getCurrentItem());

        owner.getPageName();
    }
}
