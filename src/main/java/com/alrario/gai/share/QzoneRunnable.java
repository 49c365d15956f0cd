/*
 * Carries a Qzone share request from ShareHelper.startRequest and runs it on the new thread
 * started there. It calls the SDK's shareToQzone with a QzoneListener, which reads this runnable's
 * handler and source to report the outcome.
 */
package com.alrario.gai.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

final class QzoneRunnable implements Runnable {
    final ShareHelper shareHelper;
    final Activity activity;
    final Bundle bundle;
    final Handler handler;
    final String source;

    QzoneRunnable(ShareHelper shareHelper, Activity activity, Bundle bundle, Handler handler, String source) {
        this.shareHelper = shareHelper;
        this.activity = activity;
        this.bundle = bundle;
        this.handler = handler;
        this.source = source;
    }

    @Override
    public final void run() {
        this.shareHelper.tencent.shareToQzone(this.activity, this.bundle, new QzoneListener(this));
    }
}
