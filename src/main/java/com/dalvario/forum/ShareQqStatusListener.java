/*
 * Handles the QQ share result for ShareNewActivity. Every result is logged under WXCH, status 0
 * records the share through shareTopic with channel "qq", status -1 closes the screen, and other
 * statuses are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.dalvario.dgq.share.ShareCallback;

final class ShareQqStatusListener implements ShareCallback {
    final ShareNewActivity activity;

    ShareQqStatusListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    // QQ回调
    @Override
    public final void onShareResult(int status, String msg, Bundle bundle, Bitmap bitmap) {
        Log.d("WXCH", "status:" + status + "      resultMsg:" + msg);
        switch (status) {
            case  0: // 成功
                this.activity.shareTopic(this.activity.shareType, "qq");
                break;

            case -1:
                this.activity.finish();
                break;
        }
    }
}
