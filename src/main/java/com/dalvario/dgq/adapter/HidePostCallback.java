/*
 * Handles the reply to hiding a post in a PostedAdapter; the post object is captured at
 * construction, so the removal targets that object rather than whatever sits at the position
 * later.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class HidePostCallback implements ResponseListener {
    final PostedAdapter host;
    final int position;
    final Object post;
    HidePostCallback(PostedAdapter host, int position) {
        this.host = host;
        this.position = position;
        // The callback must be created while position still indexes the intended post, because the
        // item is read from posts right here.
        this.post = host.posts.get(position);
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.host.dismissLoadingDialog();

        // The toast and sheet close come before the status check, so a nonzero statusCode still
        // shows them but leaves the list unchanged.
        BaseApp.showToast("隐藏成功");
        if (this.host.actionDialog != null && this.host.actionDialog.isShowing()) {
            this.host.actionDialog.cancel();
        }
        if (statusCode != 0) {
            return;
        }
        // post is the item captured when the request was made.
        this.host.posts.remove(post);
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        // Failure shows its toast first, then dismisses the loading dialog and closes the sheet
        // only if it is open.
        BaseApp.showToast("隐藏失败");
        this.host.dismissLoadingDialog();
        if (this.host.actionDialog == null || !this.host.actionDialog.isShowing()) {
            return;
        }

        this.host.actionDialog.cancel();
    }
}
