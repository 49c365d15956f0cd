package com.alrario.gai.user_info;

import android.view.View;

/**
 * Chooses WiFi-only backup: moves the check mark to the WiFi row and saves.
 */
final class WifiBackupRowListener implements View.OnClickListener {
    final Backup_setup_Activity activity;

    WifiBackupRowListener(Backup_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.autoWifiBtn.setVisibility(View.VISIBLE);
        activity.autoNetBtn.setVisibility(View.INVISIBLE);
        activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn), Boolean.valueOf(true));
    }
}
