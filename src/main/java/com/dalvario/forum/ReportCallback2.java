/*
 * Shows the outcome of a report request as a toast on SetIEditorialActivity. Status 0 gives a
 * fixed thanks text. A non-zero status or a failure shows the server message behind a fixed
 * prefix.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ReportCallback2 implements ResponseListener {
    final SetIEditorialActivity activity;

    ReportCallback2(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        if (code == 0) {
            this.activity.showShortToast("jubao:" + "举报成功，感谢您的支持。");
        } else {
            this.activity.showShortToast("jubaofail:" + message);
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        this.activity.showShortToast("jubaofail:" + message);
    }
}
