/*
 * Shows or hides the time picker on the reminder setup screen, using syncChanged as the open flag.
 * Opening makes the panel visible and focuses the time field. Closing uses INVISIBLE, so the panel
 * keeps its layout space, and drops the focus.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindSetupPanelToggleListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    BackupRemindSetupPanelToggleListener(Backup_remind_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.syncChanged) {
            activity.syncChanged = true;
            activity.timePickerLayout.setVisibility(View.VISIBLE);
            activity.alarmTimeEdit.requestFocus();
        } else {
            activity.syncChanged = false;
            activity.timePickerLayout.setVisibility(View.INVISIBLE);
            activity.alarmTimeEdit.clearFocus();
        }
    }
}
