package com.alrario.gai.sync;

import com.alrario.gai.entity.BackupTables;

/**
 * 加班类别设置备份的结果：成功时把本地对应记录标为已备份。
 */
final class TypeSettingBackupCallback implements ResultCallback {

    final BackupManager owner;

    TypeSettingBackupCallback(BackupManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            owner.databaseManager.markBackedUp(BackupTables.otTypeSetting);
        }
    }
}
