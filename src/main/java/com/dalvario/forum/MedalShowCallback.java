/*
 * Handles the medal fetch response: code 0 toasts, refreshes status, redraws the medal at the
 * current position and stores is_get as 1; other codes and failures only toast the message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 获取勋章 - 回调
 */
final class MedalShowCallback implements ResponseListener {
    final MedalShowActivity activity;

    MedalShowCallback(MedalShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        switch (code) {
            case 0:
                activity.showShortToast(msg);
                MedalShowActivity.refreshStatus(activity);
                activity.showMedal(activity.position);
                // is_get is written as 1 through appHelper only after the screen has been
                // refreshed.
                activity.appHelper.putInt("is_get", 1);
                break;
            case 1:
            default:
                activity.showShortToast(msg);
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        activity.showShortToast(msg);
    }
}
