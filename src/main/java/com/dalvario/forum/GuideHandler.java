/*
 * Handles what=1 messages for the comments screen. When firstLoad and guideShown are both true, it
 * opens the reply box and stores false under the first-time guide key.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class GuideHandler extends Handler {
    final CommentsActivity activity;

    GuideHandler(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 消息处理分发
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Case 1 has an effect only while both flags hold, and all pending messages of the
            // same what are cleared afterwards.
            case 1:
                // 两个条件都满足时显示引导图并更新首次状态
                if (activity.firstLoad && activity.guideShown) {
                    CommentsActivity.openReplyBox(activity, false);
                    activity.appHelper.setBoolean("is_first_type_guide_comments_activity", false);
                }
                break;
            default:
                break;
        }
        // 清空当前类型的所有Handler消息，防止重复处理
        removeMessages(msg.what);
    }
}
