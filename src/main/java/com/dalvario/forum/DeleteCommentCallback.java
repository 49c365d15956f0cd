package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 删除评论的结果回调监听器
 *
 * 处理服务端返回的删除操作结果，更新评论列表并提示用户
 */
final class DeleteCommentCallback implements ResponseListener {
    /**
     * onSuccess removes the item at selectedPosition without checking statusCode. That index must
     * still point at the deleted comment when the response arrives; a deleted post closes its screen.
     */
    final CommentsActivity activity;

    DeleteCommentCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 网络请求成功回调
     *
     * @param statusCode 状态码
     * @param message 服务端返回的提示信息
     * @param data 服务端响应数据
     */
    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        if (activity.isThread) {
            activity.finish();
        } else {
            // 1. 从本地列表移除已删除的评论
            activity.commentsList.remove(activity.selectedPosition);
            // 2. 刷新评论列表UI
            activity.commentsAdapter.notifyDataSetChanged();
        }

        // 3. 提示删除成功
        BaseApp.showToast("删除成功");

        // 4. 隐藏加载框
        activity.loadingDialog.dismiss();

        // 5. 关闭操作弹窗
        if (activity.moreDialog.isShowing()) {
            activity.moreDialog.cancel();
        }
    }

    /**
     * 网络请求失败回调
     *
     * @param statusCode 失败状态码
     * @param message 服务端失败提示
     * @param data 服务端错误数据
     */
    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        // 1. 隐藏加载框
        activity.loadingDialog.dismiss();

        // 2. 提示删除失败并关闭弹窗
        if (activity.moreDialog != null && activity.moreDialog.isShowing()) {
            // The failure toast is shown only while the menu dialog is still open. If it was
            // already closed, the failure is silent.
            activity.showShortToast("删除失败，请刷新再试");
            activity.moreDialog.cancel();
        }
    }
}
