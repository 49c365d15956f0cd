package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认弹窗监听：选中第1个选项时执行对应操作
 */
final class CommentsMenuListener implements ConfirmDialog.ActionSheetListener {
    final CommentsActivity activity;

    CommentsMenuListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int index) {
        // Only the first option acts, by calling deleteThreadOrComment. Other indexes are ignored.
        if (index == 0) {
            activity.deleteThreadOrComment();
        }
    }
}
