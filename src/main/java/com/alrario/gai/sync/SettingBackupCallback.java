package com.alrario.gai.sync;

import com.alrario.gai.entity.BackupTables;

/**
 * 加班设置备份的结果：成功时把本地对应记录标为已备份。
 */
final class SettingBackupCallback implements ResultCallback {

    final BackupManager owner;

    SettingBackupCallback(BackupManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            owner.databaseManager.markBackedUp(BackupTables.otSetting);
        }
    }
}
