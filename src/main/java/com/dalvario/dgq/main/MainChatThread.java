/*
 * A thread that, once started, calls BaseHelper's notifySyncDone without testing the chat or
 * contacts flags that the callbacks check first.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.applib.helper.BaseHelper;

final class MainChatThread extends Thread {

    MainChatThread(MainFragmentActivity.ConnectionListener listener) {
        super();
        this.listener = listener;
    }

    public final void run() {
        BaseHelper.getInstance().notifySyncDone();
    }

    final MainFragmentActivity.ConnectionListener listener;
}
