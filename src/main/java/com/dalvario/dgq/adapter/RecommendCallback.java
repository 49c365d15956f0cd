/*
 * Closes the loading dialog and action sheet after a recommend request from a PostedAdapter, then
 * shows a toast on success or when the entry already exists.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class RecommendCallback implements ResponseListener {
    final PostedAdapter host;
    RecommendCallback(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.host.loadingDialog.dismiss();
        this.host.actionDialog.cancel();
        BaseApp.showToast("推荐成功,请等待审核!");
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        this.host.loadingDialog.dismiss();
        this.host.actionDialog.cancel();
        // Only the exact already-exists message from the server gets a toast; other failures are
        // silent.
        if (message.equals("数据已存在")) {
            BaseApp.showToast("正在审核中!");
        }
    }
}
