/*
 * Handles a WeChat share result for ShareActivity with channel "wxfriends". Status 0 reports the
 * share and logs a click statistic chosen by fromWhere, status -1 closes the screen, and other
 * statuses are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.wxapi.WXShareHelper;

final class ShareWxFriendsListener implements WXShareHelper.ShareResultListener {
    final ShareActivity activity;

    ShareWxFriendsListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShareResult(int status) {
        switch (status) {
            case  0: // 成功
                this.activity.reportShare(this.activity.shareType, "wxfriends");
                // Codes 207, 211, 256 and 279 follow the order of the checks. The first two names
                // are matched exactly, the last two ignoring case, and an unmatched fromWhere logs
                // nothing.
                if (this.activity.fromWhere.equals("PostedAdapter"))
                    this.activity.statisticsHelper.logOperation("207", OpType.onClick);
                else if (this.activity.fromWhere.equals("ChannelDetailsActivity")) {
                    this.activity.statisticsHelper.logOperation("211", OpType.onClick);
                } else if (this.activity.fromWhere.equalsIgnoreCase("BigViewAdapater")) {
                    this.activity.statisticsHelper.logOperation("256", OpType.onClick);
                } else if (this.activity.fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
                    this.activity.statisticsHelper.logOperation("279", OpType.onClick);
                }
                break;

            case -1:
                this.activity.finish();
                break;
        }
    }
}
