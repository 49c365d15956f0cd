package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 举报请求回调：提示举报结果
 */
final class ReportCallback implements ResponseListener {
    final CommentsActivity activity;

    ReportCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 接口请求成功回调
     * @param statusCode 状态码（0为成功）
     * @param message 服务端消息
     * @param data 响应数据
     */
    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // A non-zero status shows the server's message instead of the thank-you text.
        if (statusCode == 0) {
            activity.showLongToast("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
        } else {
            activity.showLongToast(message);
        }
    }

    /**
     * 接口请求失败回调
     * @param statusCode 状态码
     * @param message 错误消息
     * @param data 响应数据
     */
    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        activity.showLongToast(message);
    }
}
