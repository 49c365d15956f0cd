/*
 * Handles the server reply to a blacklist request sent from BlacklistMenuListener. Only a success
 * callback with status 0 does anything: it shows a short toast on the SetIEditorialActivity, which
 * it reaches through the parent listener's activity field.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class BlacklistCallback implements ResponseListener {
    final BlacklistMenuListener parent;

    BlacklistCallback(BlacklistMenuListener blacklistMenuListener) {
        this.parent = blacklistMenuListener;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        switch (status) {
            case 0:
                this.parent.activity.showShortToast("已被关进小黑屋!");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
}
