package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 封号请求回调：处理操作结果并刷新UI
 */
final class BlockCallback implements ResponseListener {
    final BlockDialogListener listener;

    BlockCallback(BlockDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 请求成功回调
     *
     * @param statusCode 服务端状态码
     * @param message 提示信息
     * @param data 响应数据
     */
    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        listener.activity.loadingDialog.dismiss();
        BaseApp.showToast(message);
        // 封号成功后关闭弹窗
        if (listener.activity.moreDialog.isShowing()) {
            listener.activity.moreDialog.cancel();
        }
    }

    /**
     * 请求失败回调
     *
     * @param statusCode 服务端状态码
     * @param message 提示信息
     * @param data 响应数据
     */
    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        // Failure only dismisses the loading dialog. No message is shown and the menu stays open.
        listener.activity.loadingDialog.dismiss();
    }
}
