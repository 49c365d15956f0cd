/*
 * Flips the weekly sync switch on the reminder setup screen, swapping its image and writing
 * SYNC_EVERYWEEK straight to the preferences file that RemindPreferences reads.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.alrario.activity.R;

final class SyncEveryWeekToggleListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    SyncEveryWeekToggleListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.syncOn) {
            activity.syncOn = false;
            activity.syncEveryweekBtn
                    .setImageResource(R.drawable.jjb_off);
        } else {
            activity.syncOn = true;
            activity.syncEveryweekBtn
                    .setImageResource(R.drawable.jjb_on);
        }
        RemindPreferences settings = activity.settings;
        Boolean syncOn = activity.syncOn;
        // The file name must match RemindPreferences' "user_remind_info", or isSyncEveryWeek would
        // keep returning its default of true; commit writes before returning.
        SharedPreferences.Editor editor = settings.context
                .getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SYNC_EVERYWEEK", syncOn);
        editor.commit();
    }
}
