/*
 * A Handler on which message 0 toggles the post popup; any other what value is ignored.
 */
package com.dalvario.dgq.main;

import android.os.Handler;
import android.os.Message;

final class MainMessageHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * messages are handled on that thread.
     */
    MainMessageHandler(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        // MainPostItemClickListener sends 0 with a 2000 ms delay after it starts PostActivity.
        case 0:
            MainFragmentActivity.togglePostPopup(activity);
            return;
        default:
            return;
        }
    }

    final MainFragmentActivity activity;
}
