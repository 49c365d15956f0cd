/*
 * Leaves Hour_select_bak without saving. It returns code 400 with only the clicked position, which
 * keeps it apart from the 100 save result, then finishes.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.SalaryInDetailCalendarActivity;

final class BakReturnClickListener
    implements View.OnClickListener {
    final Hour_select_bak owner;

    BakReturnClickListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent().setClass(owner.context, SalaryInDetailCalendarActivity.class);
        intent.putExtra("pos_clicked", owner.clickedPos);
        owner.setResult(400, intent);
        owner.finish();
    }
}
