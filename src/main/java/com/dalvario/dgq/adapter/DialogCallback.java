/*
 * Reply handler for a request started by a BlockConfirmListener; it clears the loading dialog and
 * closes the adapter's action sheet, showing the server message only on success.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class DialogCallback implements ResponseListener {
    final BlockConfirmListener outer;

    DialogCallback(BlockConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.outer.adapter.dismissLoadingDialog();
        // The toast text is the server's own message, so its wording comes from the response.
        BaseApp.showToast(message);
        if (this.outer.adapter.actionDialog.isShowing()) {
            this.outer.adapter.actionDialog.cancel();
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        this.outer.adapter.dismissLoadingDialog();
        // Failure shows nothing; it only closes the sheet if it exists and is still open.
        if (this.outer.adapter.actionDialog == null || !this.outer.adapter.actionDialog.isShowing()) {
            return;
        }
        this.outer.adapter.actionDialog.cancel();
    }
}
