/*
 * Makes a tap on a wheel item of the time picker select that item, by calling setCurrentItem with
 * the tapped index and true.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.wheel.widget.OnWheelClickListener;
import com.alrario.gai.wheel.widget.WheelView;

final class WheelCenterListener implements OnWheelClickListener {
    final Backup_remind_setup_Activity activity;

    WheelCenterListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }

}
