/*
 * Maps a connection error code to a dialog on the listener's activity. -1023 shows the removed
 * dialog and -1014 the conflict dialog.
 */
package com.dalvario.dgq.main;

import android.util.Log;

final class MainConnectionRunnable implements Runnable {

    MainConnectionRunnable(
            MainFragmentActivity.ConnectionListener listener,
            int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    public final void run() {
        if (errorCode == -1023) {
            listener.activity.showRemovedDialog();
        } else if (errorCode == -1014) {
            listener.activity.showConflictDialog();
        } else {
            // Any other code only writes this log line and shows no dialog.
            Log.i("hxConnectionListener", "------------------fail");
        }
    }

    final MainFragmentActivity.ConnectionListener listener;
    final int errorCode;
}
