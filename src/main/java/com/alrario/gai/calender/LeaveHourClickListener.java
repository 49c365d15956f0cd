/*
 * Click handler on Hour_select_bak that switches it to leave entry. It logs operation "057", sets
 * recordType to "leave", reapplies the grid visibility and recolors the tabs and shift text to
 * highlight the leave tab.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.dbmanager.OP_type;

final class LeaveHourClickListener implements View.OnClickListener
{
    final Hour_select_bak activity;

    LeaveHourClickListener(Hour_select_bak hour_select_bak)
    {
        activity = hour_select_bak;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dbHelper5.recordOperation("057", OP_type.onClick);
        activity.recordType = "leave";
        activity.setGridVisible(activity.gridVisible);
        // otMinute must hold an integer string, or parseInt throws NumberFormatException.
        activity.originalMinutes = Integer.parseInt(activity.otStore.otMinute);
        activity.overtimeTab.setTextColor(activity.getResources().getColor(R.color.jjb_color_444444));
        activity.leaveTab.setTextColor(activity.getResources().getColor(R.color.jjb_color_399cff));
        activity.shiftText.setTextColor(activity.getResources().getColor(R.color.jjb_color_444444));
    }
}
