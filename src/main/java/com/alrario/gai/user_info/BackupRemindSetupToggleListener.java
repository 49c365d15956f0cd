/*
 * Toggles the time picker panel of the reminder setup screen, with syncChanged false meaning
 * closed. A click opens the panel and focuses alarmTimeEdit. A second click hides it as INVISIBLE,
 * so it still takes up space, and clears the focus.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackupRemindSetupToggleListener implements View.OnClickListener {
    final Backup_remind_setup_Activity activity;

    BackupRemindSetupToggleListener(Backup_remind_setup_Activity activity) {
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
