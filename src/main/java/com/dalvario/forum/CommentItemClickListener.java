/*
 * Handles taps on comment rows: a logged-in user starts a reply to the tapped comment, and anyone
 * else is sent to the login screen.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsActivity activity;

    CommentItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 减 1
        int actualPosition = position - 1;
        // Two rows come before the comments: position 2 gives actualPosition 1 and replies to
        // index 0, while positions 0 and 1 do nothing.
        if (actualPosition > 0) {
            // 登录态判断：已登录允许回复，未登录跳登录页
            if (BaseApp.isLoggedIn()) {
                activity.replyHandler.reply(actualPosition - 1);
            } else {
                activity.openActivity(Loging_Activity.class);
            }
        }
    }
}
