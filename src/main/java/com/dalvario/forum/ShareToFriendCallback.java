/*
 * Response handler for sharing to a friend. A success with any code calls the activity's static
 * notifyShared, and a failure is ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ShareToFriendCallback implements ResponseListener {

    private final ShareToFriendActivity activity;

    ShareToFriendCallback(ShareToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        ShareToFriendActivity.notifyShared(activity);
    }

    @Override
    public final void onFailure(int code, String message, Object data) {

    }
}
