/*
 * Closes the more-actions dialog and then shows the server's message for both outcomes, so success
 * and failure differ to the user only in the text shown.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class DialogCancelCallback implements ResponseListener {
    final CommentsActivity activity;

    DialogCancelCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // 先关闭弹窗，再提示消息
        activity.moreDialog.cancel();
        activity.showShortToast(message);
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        activity.moreDialog.cancel();
        activity.showShortToast(message);
    }
}
