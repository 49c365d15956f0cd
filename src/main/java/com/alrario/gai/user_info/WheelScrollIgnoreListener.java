/*
 * Change listener for the time wheels whose onChanged does nothing; it holds the setup activity
 * but reads none of its state.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.wheel.widget.OnWheelChangedListener;

final class WheelScrollIgnoreListener implements OnWheelChangedListener {
    final Backup_remind_setup_Activity activity;

    WheelScrollIgnoreListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    /**
     * 滚动时,一直被调用
     */
    public final void onChanged(int oldValue, int newValue) {
    }
}
