/*
 * Ends a recommend-to-hot request started by HotRecommendListener and reaches the activity through
 * that listener. Success closes the loading and more-actions dialogs without a toast, while
 * failure closes only the loading dialog and toasts the server message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 推荐到热门请求回调：处理推荐结果并更新UI
 */
final class HotRecommendCallback implements ResponseListener {
    final HotRecommendListener listener;

    HotRecommendCallback(HotRecommendListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        listener.activity.loadingDialog.dismiss();

        // 推荐成功：关闭弹窗
        if (listener.activity.moreDialog.isShowing()) {
            listener.activity.moreDialog.cancel();
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        listener.activity.loadingDialog.dismiss();
        BaseApp.showToast(message);
    }
}
