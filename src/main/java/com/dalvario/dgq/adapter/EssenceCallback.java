/*
 * Finishes a recommend-to-hot request started by EssenceConfirm, marking the post with isEssence
 * on success.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class EssenceCallback implements ResponseListener {
    final EssenceConfirm parent;
    EssenceCallback(EssenceConfirm parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        this.parent.host.dismissLoadingDialog();
        if (this.parent.host.actionDialog.isShowing()) {
            this.parent.host.actionDialog.cancel();
        }
        // Setting isEssence to 1 on the shared detail object and then notifying lets the list
        // redraw the row in its new state without reloading.
        this.parent.detail.isEssence = 1;
        this.parent.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        // Failure closes the sheet, dismisses the loading dialog and shows the server message as a
        // toast; isEssence keeps its old value.
        if (this.parent.host.actionDialog != null && this.parent.host.actionDialog.isShowing()) {
            this.parent.host.actionDialog.cancel();
        }
        this.parent.host.dismissLoadingDialog();
        BaseApp.showToast(message);
    }
}
