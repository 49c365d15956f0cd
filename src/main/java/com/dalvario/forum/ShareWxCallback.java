/*
 * Handles the WeChat share result started from ShareItemClickListener position 3. Status 0 records
 * the share through shareTopic with channel "wx", status -1 closes the share screen, and other
 * statuses do nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.wxapi.WXShareHelper;

final class ShareWxCallback implements WXShareHelper.ShareResultListener {
    final ShareItemClickListener listener;

    // 监听回调,微信
    ShareWxCallback(ShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onShareResult(int status) {
        switch (status) {
            case  0: // 成功
                this.listener.activity.shareTopic(this.listener.activity.shareType, "wx");
                break;

            case -1:
                this.listener.activity.finish();
        }
    }
}
