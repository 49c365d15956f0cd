/*
 * Reacts to the first action-sheet choice by sending a delete request for the post's thid, showing
 * a progress dialog and closing the sheet; DeletePostCallback2 then finishes the work using this
 * object's host and detail.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener;

/**
 * Action-sheet handler that deletes one thread. detail is the post removed from the list when
 * the delete succeeds.
 */
final class DeletePostConfirm implements ActionSheetListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    final int position;
    DeletePostConfirm(PostedAdapter host, JjbPostDetail detail, int position) {
        this.host = host;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public final void onItemClick(int which) {
        // Only choice 0 deletes; any other index leaves the list, dialogs and server untouched.
        if (which != 0) {
            return;
        }
        ApiRequest request = ApiClient.deleteThread(detail.thid);

        this.host.loadingDialog.showProgress("正在删除...");
        if (this.host.actionDialog != null && this.host.actionDialog.isShowing()) {
            this.host.actionDialog.cancel();
        }

        // The reply arrives later in DeletePostCallback2, which reads host and detail from this
        // object.
        HttpHelper.send(request, new DeletePostCallback2(this));
    }
}
