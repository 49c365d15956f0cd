/*
 * Acts on the delete confirmation shown from the more-options list. Choice 0 sends a thread delete
 * request, stores the position and thread id through appHelper, and closes the screen.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class DeleteConfirmListener implements ConfirmDialog.ActionSheetListener {
    final MoreItemClickListener listener;

    DeleteConfirmListener(MoreItemClickListener listener) {
        this.listener = listener;
    }

    // 删除确认
    @Override
    public final void onDialogResult(int which) {
        switch (which) {
            case 0:
                // The request is sent and the screen closed at once, without waiting for the
                // reply. EmptyResultCallback ignores that reply.
                HttpHelper.send(ApiClient.deleteThread(this.listener.activity.threadId), new EmptyResultCallback(this.listener.activity));
                this.listener.activity.appHelper.putValue("position", this.listener.activity.position);
                this.listener.activity.appHelper.putValue("thid", this.listener.activity.threadId);
                this.listener.activity.finish();
                break;
        }
    }
}
