package com.dalvario.forum;

import android.app.AlertDialog;
import android.view.View;

/**
 * 限时任务完成后的"立即抽奖"：关闭对话框并领取奖励
 */
final class RewardDialogConfirmListener implements View.OnClickListener {
    final ShareTaskActivity activity;
    final AlertDialog dialog;

    RewardDialogConfirmListener(ShareTaskActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        ShareTaskActivity.requestShareReward(activity);
    }
}
