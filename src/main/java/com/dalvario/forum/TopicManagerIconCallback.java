/*
 * Handles the topic icon reply. On code 0 the results object is taken out and its iconFull string
 * is passed to loadTopicIcon.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class TopicManagerIconCallback implements ResponseListener {

    private final TopicManagerActivity activity;

    TopicManagerIconCallback(TopicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        switch (code) {
            case 0:
                // data is reassigned to the results object, so iconFull is read one level down.
                data = JsonUtil.getObject(data, "results");
                String iconFull = JsonUtil.getString(data, "iconFull");
                activity.loadTopicIcon(iconFull);
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        // A failure shows the message as a long toast, and non-zero success codes do nothing.
        activity.showLongToast(message);
    }
}
