/*
 * Back handler for Backup_setup_Activity: a click finishes it, since the auto-backup switch is
 * already stored each time it is tapped.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupSetupBackListener implements View.OnClickListener {
    final Backup_setup_Activity activity;

    BackupSetupBackListener(Backup_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
