/*
 * Handles a tap on an hour cell. It reads the cell's value, passes the position to the owner's
 * selectShift, and converts the value into hours and minutes for the owner's overtime or leave
 * record. Each tap sets the owner's dataChanged flag and rewrites the total-time label, so
 * SaveClickListener will write the record. The first tap after firstSelect is set also logs an
 * operation.
 */
package com.alrario.gai.calender;

import android.view.View;
import android.widget.AdapterView;

import com.alrario.gai.dbmanager.OP_type;

final class HourItemClickListener implements AdapterView.OnItemClickListener {
    final Hour_select owner;

    HourItemClickListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell string has the form "index;value", so element 1 is the hour value, for example
        // "1.5".
        String hourStr = owner.cellAdapter.getCell(position).split("\\;")[1];
        owner.selectShift(position);
        String currentTime;
        int totalMinutes;
        int hour;
        int min;
        // The operation is logged only on the first tap after firstSelect is set.
        if (owner.firstSelect) {
            owner.salaryDbManager.logOperationNoRemark("059", OP_type.onClick);
            owner.firstSelect = false;
        }
        // Any recordType other than "overtime", compared without regard to case, is handled as
        // leave.
        if(owner.recordType.equalsIgnoreCase("overtime")){
            // A value of "1.5" gives 90 total minutes, hour 1 and min 30. The int cast drops any
            // fraction of a minute.
            totalMinutes = (int) (Float.parseFloat(hourStr)* 60);
            hour =  totalMinutes/ 60;
            min =  totalMinutes%60;
            owner.hourText= String.valueOf(hour);
            owner.minText= String.valueOf(min);
            owner.dataChanged = true;
            currentTime = String.valueOf(totalMinutes);
            String hourValue = String.valueOf(hour);
            owner.otRecord.otHour = hourValue;
            // otMinute holds the total minutes (90 in the example above), not the leftover
            // minutes.
            owner.otRecord.otMinute = currentTime;
            owner.timeTitleTotalText.setText(owner.hourText + "小时" + owner.minText + "分钟");
        }else{
            totalMinutes = (int) (Float.parseFloat(hourStr)* 60);
            hour =  totalMinutes/ 60;
            min =  totalMinutes%60;
            owner.leaveHourText= String.valueOf(hour);
            owner.leaveMinText= String.valueOf(min);
            owner.dataChanged = true;
            currentTime = String.valueOf(totalMinutes);
            String hourValue = String.valueOf(hour);
            owner.leaveRecord.leaveHour = hourValue;
            // leaveMins likewise holds the total minutes.
            owner.leaveRecord.leaveMins = currentTime;
            owner.timeTitleTotalText.setText(owner.leaveHourText + "小时" + owner.leaveMinText + "分钟");
        }

    }
}
