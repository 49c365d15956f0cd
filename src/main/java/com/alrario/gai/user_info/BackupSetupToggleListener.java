/*
 * Flips the auto-backup switch on Backup_setup_Activity, updating autoBackupOn, the switch image
 * and the Wi-Fi and network rows, then stores the new state. The Wi-Fi choice passed to
 * saveBackupSettings is the one read back from preferences, so the switch leaves the Wi-Fi or
 * network selection as it was.
 */
package com.alrario.gai.user_info;

import android.view.View;

import com.alrario.activity.R;

final class BackupSetupToggleListener implements View.OnClickListener {
    final Backup_setup_Activity activity;

    BackupSetupToggleListener(Backup_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.autoBackupOn) {
            activity.autoBackupOn = false;
            activity.autoBackupBtn.setImageResource(R.drawable.jjb_off);
            activity.wifiBackupLayout.setVisibility(View.INVISIBLE);
            activity.netBackupLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.autoBackupOn = true;
            activity.autoBackupBtn.setImageResource(R.drawable.jjb_on);
            activity.wifiBackupLayout.setVisibility(View.VISIBLE);
            activity.netBackupLayout.setVisibility(View.VISIBLE);
        }
        // isAutoWifiBackup reads true when the key was never written, and turning off makes
        // saveBackupSettings write only AUTO_BACKUP.
        if (activity.settings.isAutoWifiBackup())
            activity.settings.saveBackupSettings(
                    Boolean.valueOf(activity.autoBackupOn), Boolean.valueOf(true));
        else
            activity.settings.saveBackupSettings(
                    Boolean.valueOf(activity.autoBackupOn), Boolean.valueOf(false));
    }
}
