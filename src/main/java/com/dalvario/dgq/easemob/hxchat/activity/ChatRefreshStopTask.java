/*
 * Wraps adapter.stopRefresh in a Runnable so the call can be queued, for example with
 * runOnUiThread.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

final class ChatRefreshStopTask implements Runnable {
    final ChatActivity activity;

    ChatRefreshStopTask(ChatActivity a) {
        this.activity = a;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.adapter.stopRefresh();
    }
}
