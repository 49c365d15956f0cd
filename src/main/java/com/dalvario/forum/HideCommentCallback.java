/*
 * Ends a hide-comment request by dismissing the loading dialog on either outcome. A success toast
 * also closes the more-actions dialog, while a failure toast leaves that dialog open.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 隐藏评论请求回调
 *
 * 处理隐藏评论的返回结果，更新UI并关闭对话框
 */
final class HideCommentCallback implements ResponseListener {
    final CommentsActivity activity;

    HideCommentCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Status is not checked, so any response on this path is reported as hidden.
     */
    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // 1. 隐藏加载框
        activity.loadingDialog.dismiss();

        // 2. 提示隐藏成功
        BaseApp.showToast("隐藏成功");

        // 3. 关闭更多操作对话框
        if (activity.moreDialog.isShowing()) {
            activity.moreDialog.cancel();
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        // 1. 隐藏加载框
        activity.loadingDialog.dismiss();

        // 2. 提示隐藏失败
        BaseApp.showToast("隐藏失败");
    }
}
