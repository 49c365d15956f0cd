package com.alrario.gai.user_info;

import android.view.View;

/**
 * Chooses backup on any network: moves the check mark to the network row and saves.
 */
final class NetBackupRowListener implements View.OnClickListener {
    final Backup_setup_Activity activity;

    NetBackupRowListener(Backup_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.autoWifiBtn.setVisibility(View.INVISIBLE);
        activity.autoNetBtn.setVisibility(View.VISIBLE);
        activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn), Boolean.valueOf(false));
    }
}
