/*
 * Switches Hour_select to overtime mode. It logs "055" and sets recordType to "overtime" before
 * calling reloadRecord with autoSelect. The overtime tab and arrow are highlighted, the leave ones
 * dimmed, and the overtime remark field is shown in place of the leave one.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.dbmanager.OP_type;

final class HourOvertimeTabListener
    implements View.OnClickListener {
    final Hour_select owner;

    HourOvertimeTabListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.salaryDbManager.logOperationNoRemark("055", OP_type.onClick);
        owner.recordType = "overtime";
        Hour_select.reloadRecord(owner, owner.autoSelect);
        owner.otLabel.setTextColor(owner.getResources().getColor(R.color.jjb_color_399cff));
        owner.otDownArrow.setVisibility(View.VISIBLE);
        owner.leaveDownArrow.setVisibility(View.INVISIBLE);
        owner.leaveLabel.setTextColor(owner.getResources().getColor(R.color.jjb_color_444444));
        owner.otRemarkEdit.setVisibility(View.VISIBLE);
        owner.leaveRemarkEdit.setVisibility(View.GONE);
    }
}
