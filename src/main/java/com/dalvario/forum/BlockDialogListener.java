/*
 * Turns a confirmed choice in the block sheet into a killUser request for the activity's
 * targetUid, showing the loading dialog first; BlockCallback later dismisses it and closes the
 * more-actions dialog.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 封号确认弹窗的事件监听器
 */
final class BlockDialogListener implements ConfirmDialog.ActionSheetListener {
    final CommentsActivity activity;

    BlockDialogListener(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹窗选项点击回调：处理封号操作
     *
     * @param index 选项下标（0=确认封号）
     */
    @Override
    public final void onSelected(int index) {
        // 下标0对应确认选项
        if (index == 0) {
            activity.loadingDialog.show("正在封号...");
            // BlockCallback reaches the activity through this listener's activity field.
            HttpHelper.send(ApiClient.killUser(activity.targetUid), new BlockCallback(this));
        }
    }
}
