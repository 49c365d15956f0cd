/*
 * Back handler for Backup_remind_setup_Activity: a click finishes it, and nothing is saved here
 * because the toggles and wheels store their changes when made.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindSetupBackListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    BackupRemindSetupBackListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
