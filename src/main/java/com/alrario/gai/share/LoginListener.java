/*
 * Result listener for the QQ share run by LoginRunnable. Each outcome becomes an empty message on
 * the runnable's handler: 900 for completion, -900 for an error and 901 for a cancel. Nothing is
 * sent while that handler is null. A completion whose source is "PromoteShareActivity" is also
 * logged through the topic DAO.
 */
package com.alrario.gai.share;

import com.dalvario.dgq.entity.enums.OpType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class LoginListener implements IUiListener {
    final LoginRunnable runnable;

    LoginListener(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onComplete(Object response) {

        if (this.runnable.source != null && this.runnable.source.equals("PromoteShareActivity")) {
            runnable.shareHelper.topicDao.logOperation("202", OpType.onClick);
        }

        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(900);
        }

    }

    @Override
    public final void onError(UiError e) {
        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(-900);
        }

    }

    @Override
    public final void onCancel() {
        if (this.runnable.handler != null) {
            this.runnable.handler.sendEmptyMessage(901);
        }

    }
}
