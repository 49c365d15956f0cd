/*
 * Positive-button handler for the delete-record dialog. It clears either the overtime fields or
 * the leave fields of the record held by Hour_select_bak, saves it, and finishes that screen.
 */
package com.alrario.gai.calender;

import android.content.DialogInterface;
import android.content.Intent;

import com.alrario.activity.SalaryInDetailActivity;

final class DeleteConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteRecordClickListener deleteListener;

    DeleteConfirmClickListener(DeleteRecordClickListener deleterecordclicklistener)
    {
        deleteListener = deleterecordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Hour_select_bak activity = deleteListener.activity;
        // Deletion here zeroes fields and saves the record. Any recordType other than "overtime"
        // (case-insensitive) clears the leave fields instead.
        if(activity.recordType.equalsIgnoreCase("overtime"))
        {
            activity.otStore.otHour = "0";
            activity.otStore.otMinute = "0";
            activity.otStore.remark = "";
            activity.otStore.shift = 0;
        } else
        {
            activity.otStore.leaveMins = "0";
            activity.otStore.leaveRemark = "";
            activity.otStore.leaveTypeId = 0;
        }
        activity.otStore.save();
        // When the screen was opened from the detail list, result code 100 carries pos_clicked
        // back to the caller before the screen finishes.
        if(activity.isFormDetail)
        {
            Intent intent = (new Intent()).setClass(activity.context96, SalaryInDetailActivity.class);
            intent.putExtra("pos_clicked", activity.clickedPos);
            activity.setResult(100, intent);
        }
        activity.finish();
    }
}
