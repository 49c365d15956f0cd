/*
 * Handles FrontCoverActivity's messages. A what of 1000 opens the main screen. 1002 has no other
 * effect here beyond clearing queued copies of itself.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class FrontCoverHandler extends Handler {
    final FrontCoverActivity activity;

    FrontCoverHandler(FrontCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                this.activity.openMainScreen();
                break;
            case 1002:
                if (this.activity.isPirated) {
                    removeMessages(msg.what);
                    return;
                }
                break;
        }
        // Removes any pending messages with the same what, so duplicates queued behind this one
        // are dropped.
        removeMessages(msg.what);
    }
}
