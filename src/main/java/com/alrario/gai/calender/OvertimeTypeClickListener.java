/*
 * Opens the overtime type picker. It clears the red-dot flag in the preference store and hides the
 * dot with INVISIBLE, so the layout keeps its space. It then starts OT_type_select_Activity with
 * the record type, overtime date and current type id, and the result comes back to the owner under
 * request code 200.
 */
package com.alrario.gai.calender;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.OT_type_select_Activity;

final class OvertimeTypeClickListener implements View.OnClickListener {
    final Hour_select owner;

    OvertimeTypeClickListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        owner.prefStore.put("is_first_gz_and_ot_type_red_dot", false);
        owner.gzOtRedDot.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(owner.activityContext, OT_type_select_Activity.class);
        intent.putExtra("list_type", owner.recordType);
        intent.putExtra("ot_date", owner.otRecord.otDate);
        intent.putExtra("select_type_id", owner.typeId);
        owner.startActivityForResult(intent, 200);
    }
}
