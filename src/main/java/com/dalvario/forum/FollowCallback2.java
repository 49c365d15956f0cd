/*
 * Handles the reply to a follow request from SetIEditorialActivity. Both outcomes restore the
 * follow button from its progress state. Status 0 also marks the user as followed and hides the
 * button and its divider.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class FollowCallback2 implements ResponseListener {
    final SetIEditorialActivity activity;

    FollowCallback2(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        switch (status) {
            case 0:
                this.activity.showShortToast("关注成功");
                this.activity.addAttentionProgress.setVisibility(View.GONE);
                this.activity.addAttentionText.setVisibility(View.VISIBLE);
                this.activity.addAttentionLayout.setClickable(true);
                // The entity can be null here, so the follow flag is set only when it exists.
                if (this.activity.editorialEntity != null) {
                    this.activity.editorialEntity.isFollow = 1;
                }
                this.activity.lineView.setVisibility(View.GONE);
                this.activity.addAttentionLayout.setVisibility(View.GONE);
                // When isPost is set, position, uid and a true attention flag are stored in
                // appHelper under fixed keys.
                if (this.activity.isPost) {
                    this.activity.appHelper.put("position", this.activity.position);
                    this.activity.appHelper.put("uid", this.activity.uid);
                    this.activity.appHelper.put("isAttention", true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
        this.activity.addAttentionProgress.setVisibility(View.GONE);
        this.activity.addAttentionText.setVisibility(View.VISIBLE);
        this.activity.addAttentionLayout.setClickable(true);
        // Only this exact server message gets its own toast. Any other failure message is not
        // shown.
        if (msg.equals("你已经被加入黑名单!")) {
            BaseApp.showToast("你已被TA加入黑名单!");
        }
    }
}
