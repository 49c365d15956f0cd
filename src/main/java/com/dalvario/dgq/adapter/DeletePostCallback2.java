/*
 * Handles the server reply to a thread delete started by DeletePostConfirm, reaching the adapter's
 * dialogs and post list through parent.host.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class DeletePostCallback2 implements ResponseListener {
    final DeletePostConfirm parent;
    DeletePostCallback2(DeletePostConfirm parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        // Both outcomes dismiss the loading dialog first.
        this.parent.host.dismissLoadingDialog();
        if (this.parent.host.actionDialog.isShowing()) {
            this.parent.host.actionDialog.cancel();
        }
        // Removal uses the captured detail object, not the position, so the same post is removed
        // even if items before it shifted while the request ran.
        this.parent.host.posts.remove(this.parent.detail);
        BaseApp.showToast("删除成功!");
        this.parent.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        this.parent.host.dismissLoadingDialog();
        // On failure the toast appears only while the action sheet is still open; a null or closed
        // sheet ends the callback silently.
        if (this.parent.host.actionDialog == null || !this.parent.host.actionDialog.isShowing()) {
            return;
        }
        BaseApp.showToast("删除失败，请刷新再试");
        this.parent.host.actionDialog.cancel();
    }
}
