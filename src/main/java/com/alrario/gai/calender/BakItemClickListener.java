/*
 * Copies a tapped calendar cell's overtime value into Hour_select_bak's hour and minute strings
 * and marks the result as changed.
 */
package com.alrario.gai.calender;

import android.view.View;
import android.widget.AdapterView;

import com.alrario.gai.dbmanager.OP_type;

final class BakItemClickListener
    implements AdapterView.OnItemClickListener {
    final Hour_select_bak owner;

    BakItemClickListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Field 1 of the semicolon-separated cell string holds the overtime hours as a decimal.
        final String overtimeHour = owner.adapter.getCellData(position).split("\\;")[1];
        Hour_select_bak.access$4100(owner, position);

        // Operation "059" is recorded only on the tap that finds showInput set, because the flag
        // is cleared right after.
        if(owner.showInput) {
            owner.dbManager.recordOperation("059", OP_type.onClick);
            owner.showInput = false;
        }

        // Decimal hours become whole minutes, truncated: 2.5 gives 150, so hour 2 and minute 30.
        final int allMinute = (int)(Float.parseFloat(overtimeHour) * 60);
        final int min = allMinute % 60;
        final int hour = allMinute / 60;
        owner.hoursStr = String.valueOf(hour);
        owner.minutesStr = String.valueOf(min);
        owner.resultChanged = true;
    }
}
