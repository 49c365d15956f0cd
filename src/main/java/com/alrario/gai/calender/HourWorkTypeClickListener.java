/*
 * Logs operation "058" and opens SalaryWorkTypeSelectActivity with the overtime record's shift and
 * date and a fixed position of 0. Request code 300 lets the owner's result handling match this
 * reply.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.SalaryWorkTypeSelectActivity;
import com.alrario.gai.dbmanager.OP_type;

final class HourWorkTypeClickListener
    implements View.OnClickListener {
    final Hour_select owner;

    HourWorkTypeClickListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.salaryDbManager.logOperationNoRemark("058", OP_type.onClick);

        final Intent submit_intent = new Intent();
        submit_intent.setClass(owner.activityContext, SalaryWorkTypeSelectActivity.class);
        submit_intent.putExtra("shiftType", owner.otRecord.shift);
        submit_intent.putExtra("txt_date", owner.otRecord.otDate);
        submit_intent.putExtra("position", 0);
        owner.startActivityForResult(submit_intent, 300);
    }
}
