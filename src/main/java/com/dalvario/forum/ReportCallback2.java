package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ReportCallback2 implements ResponseListener {
    final SetIEditorialActivity activity;

    ReportCallback2(SetIEditorialActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        // Code 0 shows thanks. Any other code or a transport failure shows the server message
        // after "jubaofail:".
        if (i == 0) {
            this.activity.showShortToast("jubao:" + "举报成功，感谢您的支持。");
        } else {
            this.activity.showShortToast("jubaofail:" + str);
        }
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
        this.activity.showShortToast("jubaofail:" + str);
    }
}
