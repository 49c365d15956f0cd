/*
 * Handles the delete confirmation for Hour_select, reaching the activity through owner.owner.
 * Button value 0 resets the copy record's overtime, leave, remark and shift fields, saves it and
 * finishes. Any other value leaves the screen open.
 */
package com.alrario.gai.calender;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.SalaryInDetailCalendarActivity;

final class HourDeleteConfirmListener
    implements ConfirmDialog.ActionSheetListener {
    final HourBackClickListener owner;

    HourDeleteConfirmListener(final HourBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(final int value) {
        switch(value) {
        case 0:
            owner.owner.copyRecord.otHour = "0";
            owner.owner.copyRecord.leaveMins = "0";
            owner.owner.copyRecord.remark = "";
            owner.owner.copyRecord.shift = 0;
            owner.owner.copyRecord.otMinute = "0";
            owner.owner.copyRecord.leaveRemark = "";
            owner.owner.copyRecord.leaveTypeId = 0;
            // The record is saved with zeroed hours and empty remarks rather than removed.
            owner.owner.copyRecord.save();

            // Only detail-calendar callers get a result, code 100 with the position and leave
            // type. Other callers see the default canceled result when the screen finishes.
            if(owner.owner.isFromDetail) {
                final Intent intent = new Intent().setClass(owner.owner.activityContext, SalaryInDetailCalendarActivity.class);
                intent.putExtra("pos_clicked", owner.owner.clickedPos);
                intent.putExtra("leave_type", owner.owner.leaveRecord.leaveType);
                owner.owner.setResult(100, intent);
            }

            owner.owner.finish();
            break;
        default:
            break;
        }
    }
}
