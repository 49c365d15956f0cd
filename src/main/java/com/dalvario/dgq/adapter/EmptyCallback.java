/*
 * Response listener for PostFeedAdapter requests that does nothing on success or failure, so the
 * reply changes no state or view.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class EmptyCallback implements ResponseListener {
    final PostFeedAdapter host;
    EmptyCallback(PostFeedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
    }
}
