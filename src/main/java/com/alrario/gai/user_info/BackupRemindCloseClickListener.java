/*
 * Close handler for Backup_remind_Activity; like the back handler, it finishes the activity on any
 * click.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindCloseClickListener implements View.OnClickListener {
    final Backup_remind_Activity activity;

    BackupRemindCloseClickListener(Backup_remind_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
