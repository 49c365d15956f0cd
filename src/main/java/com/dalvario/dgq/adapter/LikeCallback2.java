/*
 * Applies a successful like to a PostedAdapter row. It updates the post's like state and count and
 * puts the current user first among the liker avatars, capped at three. It then redraws those
 * avatars and the button, and starts a like animation at the button's window position. Avatar
 * views are found by tag inside container; failure changes nothing.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class LikeCallback2 implements ResponseListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    final TextView likeCountView;
    final Button likeButton;
    final View container;
    LikeCallback2(PostedAdapter host, JjbPostDetail detail, TextView likeCountView, Button likeButton, View container) {
        this.host = host;
        this.detail = detail;
        this.likeCountView = likeCountView;
        this.likeButton = likeButton;
        this.container = container;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.detail.goodstatus = 1;
        JjbPostDetail jjbPostDetail = this.detail;
        // good is incremented locally rather than read from the reply; for example, 4 likes become
        // 5, shown as "5".
        jjbPostDetail.good = jjbPostDetail.good + 1;

        UidInfo uidInfo = new UidInfo();
        uidInfo.fullAvatar = BaseApp.userSession.avatarUrl;
        uidInfo.sex = BaseApp.userSession.sex;
        uidInfo.uid = BaseApp.userSession.uid;
        uidInfo.nickname = BaseApp.userSession.nickname;
        this.detail.goodUidAvatar.add(0, uidInfo);
        // Adding at index 0 and then removing index 3 keeps the three newest entries: [A,B,C] plus
        // user U becomes [U,A,B].
        if (this.detail.goodUidAvatar.size() > 3) {
            this.detail.goodUidAvatar.remove(3);
        }
        this.likeCountView.setVisibility(View.VISIBLE);
        this.likeCountView.setText("" + this.detail.good);
        this.likeButton.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
        int count = 0;
        // count is min(size, 3), so at most three avatar views are filled.
        count = this.detail.goodUidAvatar.size() > 2 ? 3
                : this.detail.goodUidAvatar.size();
        for (int j = 0; j < count; ++j) {
            // Avatar views are tagged good_iv_ plus thid plus the index, for example thid 42 and j
            // 0 give "good_iv_420"; a view that is not found is skipped.
            ImageView iv = (ImageView) this.container.findViewWithTag(
                    "good_iv_" + this.detail.thid + j);
            if (iv == null)
                continue;
            PostedAdapter.loadSexAvatar(iv,
                    this.detail.goodUidAvatar.get(j).fullAvatar,
                    this.detail.goodUidAvatar.get(j).sex);
        }
        int[] location = new int[2];
        likeButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        // Each non-null host screen reference gets the animation at the button's window
        // coordinates.
        if (this.host.mainCallback != null)
            this.host.mainCallback.showLikeAnimation(x, y);
        if (this.host.postListActivity != null)
            this.host.postListActivity.showLikeAnimation(x, y);
        if (this.host.editorActivity != null)
            this.host.editorActivity.playFavorAnimation(x, y);
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
    }
}
