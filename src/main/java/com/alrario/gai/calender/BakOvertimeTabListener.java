/*
 * Switches Hour_select_bak to the overtime record type. It logs "055", calls access$4200 with the
 * current grid state and keeps the stored overtime minutes as originalMinutes. It also highlights
 * the overtime tab and greys the leave tab and shift text.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.dbmanager.OP_type;

final class BakOvertimeTabListener
    implements View.OnClickListener {
    final Hour_select_bak owner;

    BakOvertimeTabListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.dbManager.recordOperation("055", OP_type.onClick);
        owner.recordType = "overtime";
        Hour_select_bak.access$4200(owner, owner.gridVisible);
        // parseInt throws NumberFormatException unless overtimeMinutes is a plain integer string.
        owner.originalMinutes = Integer.parseInt(owner.otSummary.overtimeMinutes);
        owner.overtimeTab.setTextColor(owner.getResources().getColor(R.color.jjb_color_399cff));
        owner.leaveTab.setTextColor(owner.getResources().getColor(R.color.jjb_color_444444));
        owner.shiftText.setTextColor(owner.getResources().getColor(R.color.jjb_color_444444));
    }
}
