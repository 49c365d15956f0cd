/*
 * On a response with status 0, clears the records held by the activity's logger. Any other status,
 * and onFailure, leave the records in place.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.net.ResponseListener;

final class MainTaskCallback implements ResponseListener {

    MainTaskCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int status, String msg, Object data) {
        // Only an exact 0 clears the records; for example, status 1 returns here without touching
        // them.
        if (status != 0) {
            return;
        } else {
            activity.logger.clearRecords();
            return;
        }
    }

    public final void onFailure(int status, String msg, Object data) {
    }

    final MainFragmentActivity activity;
}
