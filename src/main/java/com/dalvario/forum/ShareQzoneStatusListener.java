/*
 * Handles the QQ zone share result for ShareNewActivity. Status 0 records the share through
 * shareTopic with channel "qqzone", status -1 closes the screen, and other statuses are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.share.ShareCallback;

final class ShareQzoneStatusListener implements ShareCallback {
    final ShareNewActivity activity;

    ShareQzoneStatusListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    // QQ空间回调
    @Override
    public final void onShareResult(int status, String msg, Bundle bundle, Bitmap bitmap) {
        switch (status) {
            case  0: // 成功
                this.activity.shareTopic(this.activity.shareType, "qqzone");
                break;

            case -1:
                this.activity.finish();
        }
    }
}
