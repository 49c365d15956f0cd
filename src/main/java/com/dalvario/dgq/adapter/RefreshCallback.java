/*
 * Redraws the PostedAdapter list when a request succeeds, and shows the server's message as a
 * toast when it fails.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class RefreshCallback implements ResponseListener {
    final PostedAdapter host;
    RefreshCallback(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        BaseApp.showToast(message);
    }
}
