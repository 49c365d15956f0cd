package com.alrario.gai.sync;

import com.alrario.gai.entity.BackupTables;

/**
 * 月度增款项备份的结果：成功时把本地对应记录标为已备份。
 */
final class MonSubItemBackupCallback implements ResultCallback {

    final BackupManager owner;

    MonSubItemBackupCallback(BackupManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            owner.databaseManager.markBackedUp(BackupTables.monSubItem);
        }
    }
}
