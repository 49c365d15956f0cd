/*
 * Wheel-change listener tied to an Hour_select owner. Its onChanged receives the old and new wheel
 * values and changes no state.
 */
package com.alrario.gai.calender;

import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class HourWheelListener implements OnWheelChangedListener {
    final Hour_select owner;

    HourWheelListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(int oldValue, int newValue) {
    }
}
