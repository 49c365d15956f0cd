/*
 * Applies the reply to a follow request on a PostedAdapter row: success marks the post followed
 * and relabels the captured TextView, while failure resets isFollow to 0.
 */
package com.dalvario.dgq.adapter;

import android.widget.TextView;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class FollowCallback5 implements ResponseListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    final TextView text;
    FollowCallback5(PostedAdapter host, JjbPostDetail detail, TextView text) {
        this.host = host;
        this.detail = detail;
        this.text = text;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.detail.isFollow = 1;
        // The label is written straight to the captured TextView before the adapter is notified.
        this.text.setText("取消关注");
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        if (this.host.actionDialog != null && this.host.actionDialog.isShowing()) {
            this.host.actionDialog.cancel();
        }
        this.detail.isFollow = 0;
        // Only the exact blacklist message from the server gets a toast; other failures update the
        // state silently.
        if (message.equals("你已经被加入黑名单!")) {
            BaseApp.showToast("你已被TA加入黑名单!");
        }
        this.host.notifyDataSetChanged();
    }
}
