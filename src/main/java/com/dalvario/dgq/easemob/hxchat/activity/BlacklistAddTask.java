/*
 * Adds one user to the chat SDK blacklist and then reports the outcome on the UI thread. It posts
 * BlacklistSuccessTask or BlacklistFailTask, and each of them dismisses the given dialog and shows
 * a toast.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

final class BlacklistAddTask implements Runnable {
    final ChatActivity activity;
    final ProgressDialog dialog;
    final String userId;

    BlacklistAddTask(ChatActivity activity, String userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The SDK call runs on the thread that calls run. Only an EaseMobException routes to
            // the failure task.
            EMContactManager.getInstance().addUserToBlackList(this.userId, false);
            this.activity.runOnUiThread(new BlacklistSuccessTask(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new BlacklistFailTask(this));
        }
    }
}
