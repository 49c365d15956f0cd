/*
 * Opens Backup_setup_Activity from the backup reminder screen with an explicit intent built on
 * that screen's activity field.
 */
package com.alrario.gai.user_info;

import android.content.Intent;
import android.view.View;

final class BackupSetupOpenClickListener implements View.OnClickListener {
    final Backup_remind_Activity activity;

    BackupSetupOpenClickListener(Backup_remind_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, Backup_setup_Activity.class);
        activity.startActivity(intent);
    }
}
