/*
 * Response listener for PostedAdapter requests that does nothing on success or failure, so the
 * reply changes no state or view.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class NoopCallback implements ResponseListener {
    final PostedAdapter host;
    NoopCallback(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
    }
}
