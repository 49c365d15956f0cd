/*
 * Stores 1 under cidbind in the activity's prefs when the response status is 0; other statuses and
 * onFailure leave the stored value as it was.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.net.ResponseListener;

final class MainCidBindCallback implements ResponseListener {

    MainCidBindCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int status, String msg, Object data) {
        if (status == 0) {
            activity.prefs.setInt("cidbind", 1);
        }
    }

    public final void onFailure(int status, String msg, Object data) {
    }

    final MainFragmentActivity activity;
}
