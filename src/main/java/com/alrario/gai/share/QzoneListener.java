/*
 * Result listener for the Qzone share run by QzoneRunnable. Each outcome becomes an empty message
 * on the runnable's handler: 100 for completion, -101 for an error and 101 for a cancel. A
 * completion whose source is "PromoteShareActivity" is also logged. Shares from shareToQzoneDirect
 * pass a null handler and source, so for those nothing is sent or logged.
 */
package com.alrario.gai.share;

import com.dalvario.dgq.entity.enums.OpType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneListener implements IUiListener {
    final QzoneRunnable runnable;

    QzoneListener(QzoneRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onComplete(Object response) {



        if (this.runnable.source != null && this.runnable.source.equals("PromoteShareActivity")) {
            runnable.shareHelper.topicDao.logOperation("203", OpType.onClick);
        }

        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(100);
        }
    }

    @Override
    public final void onError(UiError e) {
        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(-101);
        }

    }

    @Override
    public final void onCancel() {
        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(101);
        }
    }
}
