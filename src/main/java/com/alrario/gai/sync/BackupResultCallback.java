package com.alrario.gai.sync;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrario.gai.entity.BackupTables;

/**
 * 加班单备份（第1步）的结果：成功时标记已备份并通知父Handler刷新，停止同步动画；
 * 手动同步时提示结果。
 */
final class BackupResultCallback implements ResultCallback {

    final BackupManager owner;
    final Handler parentHandler;
    final int refreshUiMsgId;
    final boolean isUser;
    final ImageView animateBackupButton;

    BackupResultCallback(BackupManager owner, Handler parentHandler, int refreshUiMsgId, boolean isUser,
            ImageView animateBackupButton) {
        this.owner = owner;
        this.parentHandler = parentHandler;
        this.refreshUiMsgId = refreshUiMsgId;
        this.isUser = isUser;
        this.animateBackupButton = animateBackupButton;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (animateBackupButton != null) {
            animateBackupButton.clearAnimation();
            animateBackupButton.setEnabled(true);
        }
        if (errorCode == 0) {
            owner.databaseManager.markBackedUp(BackupTables.otDetail);
            if (parentHandler != null) {
                parentHandler.sendEmptyMessage(refreshUiMsgId);
            }
            if (isUser) {
                Toast.makeText(owner.context, "备份成功", Toast.LENGTH_SHORT).show();
            }
        } else if (isUser) {
            Toast.makeText(owner.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
