/*
 * Passes reply data for the topic icon screen to TopicIconActivity.updateImages.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class TopicIconDataCallback implements ObjectResponseListener {

    private final TopicIconActivity activity;

    TopicIconDataCallback(TopicIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // Only code 0 updates the images, and other success codes do nothing.
        switch (code) {
            case 0:
                activity.updateImages(data);
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.showShortToast(message);
    }

    @Override
    public final void onSuccessData(Object data) {
        // Both data callbacks update the images, including onFailureData.
        activity.updateImages(data);
    }

    @Override
    public final void onFailureData(Object data) {
        activity.updateImages(data);
    }
}
