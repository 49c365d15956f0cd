/*
 * Switches Hour_select to leave mode. It logs "057" and sets recordType to "leave" before calling
 * reloadRecord with the owner's autoSelect flag. The leave tab and arrow are highlighted, the
 * overtime ones dimmed, and the leave remark field replaces the overtime one.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.dbmanager.OP_type;

final class HourLeaveTabListener
    implements View.OnClickListener {
    final Hour_select owner;

    HourLeaveTabListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.salaryDbManager.logOperationNoRemark("057", OP_type.onClick);
        owner.recordType = "leave";
        Hour_select.reloadRecord(owner, owner.autoSelect);
        owner.leaveLabel.setTextColor(owner.getResources().getColor(R.color.jjb_color_399cff));
        owner.leaveDownArrow.setVisibility(View.VISIBLE);
        owner.otDownArrow.setVisibility(View.INVISIBLE);
        owner.otLabel.setTextColor(owner.getResources().getColor(R.color.jjb_color_444444));
        owner.otRemarkEdit.setVisibility(View.GONE);
        owner.leaveRemarkEdit.setVisibility(View.VISIBLE);
    }
}
