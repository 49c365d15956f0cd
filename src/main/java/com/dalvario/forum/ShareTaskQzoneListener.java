/*
 * Receives a share result and resets taskState to 1 on every call. Only code 0 goes further: it
 * records a click event and, when online, sends a share log whose reply goes to
 * ShareTaskResultCallback.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.share.ShareCallback;

final class ShareTaskQzoneListener implements ShareCallback {

    private final ShareTaskActivity activity;

    ShareTaskQzoneListener(ShareTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShareResult(int code, String msg, Bundle bundle, Bitmap bitmap) {
        activity.taskState = 1;
        switch (code) {
            case 0:
                activity.statisticsHelper.recordEvent("199", OpType.onClick);
                if (DeviceInfo.isNetworkConnected()) {
                    HttpHelper.send(
                            ApiClient.addShareLog(1, "qqzone", "1"),
                            new ShareTaskResultCallback(activity)
                    );
                    // taskState becomes 2 as soon as the request is sent, without waiting for its
                    // reply.
                    activity.taskState = 2;
                } else {
                    activity.showLongToast("当前网络不可以,请检查网络!");
                    // When offline, no log is sent, shareStatus is set to 1 and taskState stays 1.
                    activity.shareStatus = 1;
                    activity.taskState = 1;
                }
                break;
        }
    }
}
