/*
 * Handles the QQ zone share result for ShareActivity. Status 0 reports the share with channel
 * "qqzone" and logs a click statistic chosen by fromWhere, status -1 closes the screen, and other
 * statuses are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.ShareCallback;

final class ShareQzoneListener implements ShareCallback {
    final ShareActivity activity;

    ShareQzoneListener(ShareActivity activity) {
        this.activity = activity;
    }

    // 空间回调
    @Override
    public final void onShareResult(int status, String msg, Bundle bundle, Bitmap bitmap) {
        switch (status) {
            case  0: // 成功
                this.activity.reportShare(this.activity.shareType, "qqzone");
                // Statistic codes 205, 209, 254 and 277 follow the order of the checks. The first
                // two names must match exactly, the last two ignore case, and any other fromWhere
                // logs nothing.
                if (this.activity.fromWhere.equals("PostedAdapter")) {
                    this.activity.statisticsHelper.logOperation("205", OpType.onClick);
                } else if (this.activity.fromWhere.equals("ChannelDetailsActivity")) {
                    this.activity.statisticsHelper.logOperation("209", OpType.onClick);
                } else if (this.activity.fromWhere.equalsIgnoreCase("BigViewAdapater")) {
                    this.activity.statisticsHelper.logOperation("254", OpType.onClick);
                } else if (this.activity.fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
                    this.activity.statisticsHelper.logOperation("277", OpType.onClick);
                }
                break;

            case -1:
                this.activity.finish();
                break;
        }
    }
}
