/*
 * Close handler for Backup_remind_setup_Activity that finishes the activity on click, the same as
 * its back handler.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindSetupCloseListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    BackupRemindSetupCloseListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
