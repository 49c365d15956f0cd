/*
 * Saves the edited record and closes the screen with a result. If either remark field holds more
 * than 30 characters, a toast is shown and the screen stays open. Otherwise the owner's copy
 * record is filled, and it is written when dataChanged is set. The result intent then depends on
 * isFromDetail: result code 100 for the detail calendar, or RESULT_OK for the main screen.
 */
package com.alrario.gai.calender;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.SalaryInDetailCalendarActivity;

final class SaveClickListener implements View.OnClickListener {
    final Hour_select owner;

    SaveClickListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.otRemarkEdit.getText().length() > 30) {
            owner.showShortToast("备注最多30个字");
        }else if (owner.leaveRemarkEdit.getText().length() > 30){
            owner.showShortToast("备注最多30个字");
        }
        else {
            // fillCopyRecord runs before the dataChanged check, so pending input is taken into account
            // when saving.
            Hour_select.fillCopyRecord(owner);
            Intent intent;
            if (owner.dataChanged) {
                // In multi-select mode the same record is saved once for each day in selectedDays.
                if (owner.isMultiSelect) {
                    owner.copyRecord.saveDates(owner.selectedDays);
                } else {
                    owner.copyRecord.save();
                }
                owner.dataChanged = false;
            }
            if (owner.isFromDetail) {
                intent = (new Intent()).setClass(owner.activityContext, SalaryInDetailCalendarActivity.class);
                intent.putExtra("pos_clicked", owner.clickedPos);
                intent.putStringArrayListExtra("selectDayStr", owner.selectedDays);
                intent.putExtra("leave_type", owner.leaveRecord.leaveType);
                owner.setResult(100, intent);
            } else {
                intent = (new Intent()).setClass(owner.activityContext, MainFragmentActivity.class);
                // The hour and salary sent back come from copyRecord, which fillCopyRecord has
                // just filled.
                intent.putExtra("ot_hour", owner.copyRecord.otHour);
                intent.putExtra("ot_salary", owner.copyRecord.otMoney);
                intent.putExtra("display_type_temp", owner.recordType);
                intent.putExtra("leave_type", owner.leaveRecord.leaveType);
                owner.setResult(Activity.RESULT_OK, intent);
            }
            // hideKeyboard runs before finish.
            Hour_select.hideKeyboard(owner);
            owner.finish();
        }
    }
}
