/*
 * On a long press, records which comment was chosen and opens the more-actions menu, or the login
 * screen when logged out; later menu actions read selectedPosition and isThread.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

/**
 * 评论项长按事件监听器
 */
final class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CommentsActivity activity;

    CommentItemLongClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 1. 计算实际列表位置（减去列表头偏移）
        activity.selectedPosition = position - 2;

        // 2. 标记为评论（非帖子）
        activity.isThread = false;

        // 3. 检查登录状态，显示更多操作菜单
        if (BaseApp.isLoggedIn()) {
            // Both fields are set before this call, so the menu acts on this comment; for example,
            // position 2 maps to index 0.
            activity.showMoreMenu();
        } else {
            activity.openActivity(Loging_Activity.class);
        }

        // 返回false，不消耗长按事件
        return false;
    }
}
