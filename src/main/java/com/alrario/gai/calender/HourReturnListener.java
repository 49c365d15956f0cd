/*
 * Leaves Hour_select without saving. It returns code 400 with only the clicked position, which
 * keeps it apart from the 100 delete result, then finishes.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.SalaryInDetailCalendarActivity;

final class HourReturnListener
    implements View.OnClickListener {
    final Hour_select owner;

    HourReturnListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent().setClass(owner.activityContext, SalaryInDetailCalendarActivity.class);
        intent.putExtra("pos_clicked", owner.clickedPos);
        owner.setResult(400, intent);
        owner.finish();
    }
}
