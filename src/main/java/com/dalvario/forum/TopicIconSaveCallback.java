/*
 * Reports the result of saving a topic icon. Code 0 shows a success toast, other success codes
 * show nothing, and a failure shows the returned message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class TopicIconSaveCallback implements ResponseListener {

    private final TopicIconActivity activity;

    TopicIconSaveCallback(TopicIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        switch (code) {
            case 0:
                activity.showShortToast("修改图标成功");
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.showShortToast(message);
    }
}
