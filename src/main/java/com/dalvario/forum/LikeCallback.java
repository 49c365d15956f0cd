/*
 * Applies a successful like to the post header. It refreshes the like status from the parsed
 * counts, puts the current user first in the avatar list with a cap of five, redraws the five
 * avatar slots by tag, and switches the like controls to their pressed look. Failures and non-zero
 * statuses change nothing.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.CommentsParser;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 点赞请求回调：处理点赞后的UI更新和数据刷新
 */
final class LikeCallback implements ResponseListener {
    final CommentsActivity activity;

    LikeCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        if (statusCode == 0) {
            // 步骤1：更新点赞/评论数量
            try {
                // counts[1] becomes goodStatus; a parse error skips this update and the count
                // message, but the avatar and button updates below still run.
                int[] counts = CommentsParser.parseCommentCounts(data);
                activity.goodCount = activity.head.good;
                activity.goodStatus = counts[1];
                CommentsActivity.sendCountMessage(activity, 0);
            } catch (Exception e) {
                // 解析异常忽略，不影响UI流程
            }

            // 步骤2：更新点赞头像列表
            UidInfo uidInfo = new UidInfo();
            uidInfo.fullAvatar = BaseApp.userSession.avatarUrl;
            uidInfo.sex = BaseApp.userSession.sex;
            uidInfo.uid = BaseApp.userSession.uid;
            uidInfo.nickname = BaseApp.userSession.nickname;
            // 头像数据插入到头部
            activity.head.goodUidAvatar.add(0, uidInfo);

            // 保证仅展示前5个点赞头像
            if (activity.head.goodUidAvatar.size() > 5) {
                // Adding one entry to a full list of five gives six, so index 5, the former last
                // entry, is dropped.
                activity.head.goodUidAvatar.remove(5);
            }

            // 步骤3：重置头像视图可见性和Tag
            activity.likeAvatar0.setVisibility(View.GONE);
            activity.likeAvatar1.setVisibility(View.GONE);
            activity.likeAvatar2.setVisibility(View.GONE);
            activity.likeAvatar3.setVisibility(View.GONE);
            activity.likeAvatar4.setVisibility(View.GONE);
            // Tags are set before the loop so that findViewWithTag can map index i to slot
            // good_iv_i.
            activity.likeAvatar0.setTag("good_iv_0");
            activity.likeAvatar1.setTag("good_iv_1");
            activity.likeAvatar2.setTag("good_iv_2");
            activity.likeAvatar3.setTag("good_iv_3");
            activity.likeAvatar4.setTag("good_iv_4");

            // 步骤4：填充头像数据
            int avatarSize = activity.head.goodUidAvatar.size();
            // With three avatars, slots 0 to 2 are shown, and slots 3 and 4 stay hidden from the
            // reset above.
            for (int i = 0; i < avatarSize; i++) {
                ImageView imageView = (ImageView) activity.headView.findViewWithTag("good_iv_" + i);
                // A lookup that finds no view skips that index without error.
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    activity.loadAvatar(imageView, activity.head.goodUidAvatar.get(i).fullAvatar);
                }
            }

            // 步骤5：更新点赞状态UI
            activity.likeIcon.setBackgroundResource(R.drawable.dgq_comments_like_down);
            activity.goodButton.setBackgroundResource(R.drawable.dgq_comments_like_down);
            activity.goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
            activity.goodText.setTextColor(Color.WHITE);
            activity.goodCommentText.setTextColor(Color.parseColor("#999999"));
            // Both labels show head.good, which this callback does not change.
            activity.goodText.setText("" + activity.head.good);
            activity.goodCommentText.setText("" + activity.head.good);
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
    }
}
