/*
 * Passes reply data for the topic manager screen to TopicManagerActivity.showNoticeList.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class TopicManagerDataCallback implements ObjectResponseListener {

    private final TopicManagerActivity activity;

    TopicManagerDataCallback(TopicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // In onSuccess only code 0 shows the list, and onFailure does nothing.
        switch (code) {
            case 0:
                activity.showNoticeList(data);
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {

    }

    @Override
    public final void onSuccessData(Object data) {
        // Both data callbacks show the list, including onFailureData.
        activity.showNoticeList(data);
    }

    @Override
    public final void onFailureData(Object data) {
        activity.showNoticeList(data);
    }
}
