package com.alrario.gai.sync;

import com.alrario.gai.entity.BackupTables;

/**
 * 操作日志备份的结果：成功时把本地对应记录标为已备份。
 */
final class UserOpLogBackupCallback implements ResultCallback {

    final BackupManager owner;

    UserOpLogBackupCallback(BackupManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            owner.databaseManager.markBackedUp(BackupTables.userOPLog);
        }
    }
}
