/*
 * Receives wheel change events for Hour_select_bak and does nothing with them, so any wheel it is
 * attached to changes no owner state through it.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class BakWheelNoOpListener
    implements OnWheelChangedListener {
    final Hour_select_bak owner;

    BakWheelNoOpListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final int oldValue, final int newValue) {
    }
}
