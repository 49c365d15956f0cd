/*
 * Back handler for Backup_remind_Activity: a click only finishes that activity, closing the
 * screen.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindBackClickListener implements View.OnClickListener {
    final Backup_remind_Activity activity;

    BackupRemindBackClickListener(Backup_remind_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
