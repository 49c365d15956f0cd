/*
 * Opens OT_type_select_Activity with the current record type, the summary's date and the selected
 * type id. Request code 200 lets the owner's result handling tell this reply apart from its other
 * requests.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.OT_type_select_Activity;

final class BakOtTypeClickListener
    implements View.OnClickListener {
    final Hour_select_bak owner;

    BakOtTypeClickListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(owner.context, OT_type_select_Activity.class);
        intent.putExtra("list_type", owner.recordType);
        intent.putExtra("ot_date", owner.otSummary.date);
        intent.putExtra("select_type_id", owner.typeId);
        owner.startActivityForResult(intent, 200);
    }
}
