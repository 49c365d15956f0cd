/*
 * Handles a report request's reply for a PostedAdapter: success shows the thank-you tip in the
 * loading dialog and redraws the list, while failure only closes an open action sheet.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class ReportCallback2 implements ResponseListener {
    final PostedAdapter host;
    ReportCallback2(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.host.loadingDialog.showTip("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        // A null or closed sheet ends failure handling with no message shown.
        if (this.host.actionDialog == null || !this.host.actionDialog.isShowing()) {
            return;
        }

        this.host.actionDialog.cancel();
    }
}
