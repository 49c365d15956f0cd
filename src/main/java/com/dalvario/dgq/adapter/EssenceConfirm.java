/*
 * Action-sheet handler that, for choice 0, shows a progress dialog and sends an add-to-hot request
 * for the post's thid, with EssenceCallback handling the reply.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener;

final class EssenceConfirm implements ActionSheetListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    EssenceConfirm(PostedAdapter host, JjbPostDetail detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public final void onItemClick(int which) {
        // Any choice other than 0 returns without sending a request.
        if (which != 0) {
            return;
        }
        // The progress dialog is opened before sending; EssenceCallback dismisses it on either
        // outcome.
        this.host.loadingDialog.showProgress("正在推荐到热门...");
        HttpHelper.send(ApiClient.addThreadHot(this.detail.thid), new EssenceCallback(this));
    }
}
