package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 幸运榜、达人榜的回调
 */
final class LuckyStarListCallback implements ResponseListener {
    final RegestartionLuckyStarActivity activity;
    final ListenerType type;

    LuckyStarListCallback(RegestartionLuckyStarActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object data) {
        activity.showRegistrations(type, data);
    }

    @Override
    public void onFailure(int statusCode, String message, Object data) {
        activity.showShortToast(message);
    }
}
