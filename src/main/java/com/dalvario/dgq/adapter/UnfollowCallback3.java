/*
 * Applies the reply to an unfollow request on a PostedAdapter post: success sets isFollow to 0,
 * failure restores it to 1 and shows an error toast, and both redraw the list.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class UnfollowCallback3 implements ResponseListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    UnfollowCallback3(PostedAdapter host, JjbPostDetail detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.detail.isFollow = 0;
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        if (this.host.actionDialog != null && this.host.actionDialog.isShowing()) {
            this.host.actionDialog.cancel();
        }
        // Failure writes 1 back, so the row shows the author as still followed.
        this.detail.isFollow = 1;
        BaseApp.showToast("操作失败");
        this.host.notifyDataSetChanged();
    }
}
