/*
 * Handles the WeChat result started from ShareItemClickListener position 4, reaching the share
 * screen through the listener. Status 0 records the share with channel "wxfriends", status -1
 * closes the screen, and other statuses are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.wxapi.WXShareHelper;

final class ShareWxFriendsCallback implements WXShareHelper.ShareResultListener {
    final ShareItemClickListener listener;

    // 监听回调,朋友圈
    ShareWxFriendsCallback(ShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onShareResult(int status) {
        switch (status) {
            case  0: // 成功
                this.listener.activity.shareTopic(this.listener.activity.shareType, "wxfriends");
                break;
            case -1:
                this.listener.activity.finish();
                break;
        }
    }
}
