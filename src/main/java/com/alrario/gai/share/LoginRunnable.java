/*
 * Carries a QQ share request built by ShareHelper.shareToQq and runs it on the thread that method
 * starts. run logs the activity and parameters under the tag "test", then calls the SDK's
 * shareToQQ. The LoginListener it passes reads this runnable's handler and source to report the
 * outcome.
 */
package com.alrario.gai.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

final class LoginRunnable implements Runnable {
    final ShareHelper shareHelper;
    final Activity activity;
    final Bundle bundle;
    final Handler handler;
    final String source;

    LoginRunnable(ShareHelper shareHelper, Activity activity, Bundle bundle, String source) {
        this.shareHelper = shareHelper;
        this.activity = activity;
        this.bundle = bundle;
        this.handler = null;
        this.source = source;
    }

    @Override
    public final void run() {
        Log.d("test", "activity is -----" + activity);
        Log.d("test", "params is -----" + bundle);
        this.shareHelper.tencent.shareToQQ(this.activity, this.bundle, new LoginListener(this));
    }
}
