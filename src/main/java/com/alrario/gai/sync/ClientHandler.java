package com.alrario.gai.sync;

import android.os.Handler;
import android.os.Message;

/**
 * 工时（第9步）上传的结果：what为0表示成功，把工时记录标为已备份。
 */
final class ClientHandler extends Handler {

    final BackupManager owner;

    ClientHandler(BackupManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            owner.databaseManager.markWagesBackedUp();
        }
    }
}
