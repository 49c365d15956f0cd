/*
 * Handles the confirm tap on the Hour_select_bak screen. A remark over 30 characters only shows a
 * toast and keeps the screen open. Otherwise, pending edits are saved if the resultChanged dirty
 * flag is set; the wheel scroll, cell tap and remark listeners set that flag. A result is then
 * returned to the caller and the screen finishes.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.SalaryInDetailCalendarActivity;

final class BakConfirmClickListener
    implements View.OnClickListener {
    final Hour_select_bak owner;

    BakConfirmClickListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // The length counts characters, so a 31-character remark blocks both saving and closing.
        if(owner.remarkEdit.getText().length() > 30) {
            Toast.makeText(owner.context, "备注最多30个字", Toast.LENGTH_SHORT).show();
        }
        else {
            owner.getPageName();

            if(owner.resultChanged) {
                // In multi-select mode the same edit is written to every day in selectedDays;
                // otherwise only the owner's current summary is saved.
                if(owner.multiSelect) {
                    owner.otSummary.saveForDays(owner.selectedDays);
                } else{
                    owner.otSummary.save();
                }

                owner.resultChanged = false;
            }

            // Detail-calendar callers get code 100 with the clicked position and the selected day
            // strings. Other callers get -1, the value of RESULT_OK, with overtime hours, salary
            // and record type.
            if(owner.isFormDetail) {
                final Intent intent = new Intent().setClass(owner.context, SalaryInDetailCalendarActivity.class);
                intent.putExtra("pos_clicked", owner.clickedPos);
                intent.putStringArrayListExtra("selectDayStr", owner.selectedDays);
                owner.setResult(100, intent);
            }else {
                final Intent intent = new Intent().setClass(owner.context, MainFragmentActivity.class);
                intent.putExtra("ot_hour", owner.otSummary.overtimeHours);
                intent.putExtra("ot_salary", owner.otSummary.overtimeSalary);
                intent.putExtra("display_type_temp", owner.recordType);
                owner.setResult(-1, intent);
            }

            Hour_select_bak.access$5300(owner);
            owner.finish();
        }
    }
}
