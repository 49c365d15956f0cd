/*
 * Refreshes the message dot and calls onResume on GroupsActivity's static instance when
 * unusedCounter is 0 and GroupsActivity is on top.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshTaskC implements Runnable {

    MainGroupRefreshTaskC(MainFragmentActivity.GroupChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.updateMessageDot();
        // The && skips the top-activity lookup when the counter is nonzero. No exception handling
        // is done here.
        if (listener.activity.unusedCounter == 0 && LastMessageFormatter.getTopActivityName(listener.activity).equals(GroupsActivity.class.getName()))
            GroupsActivity.instance.onResume();
    }

    final MainFragmentActivity.GroupChangeListener listener;
}
