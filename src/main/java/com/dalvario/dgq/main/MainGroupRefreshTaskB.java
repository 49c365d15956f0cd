/*
 * Runs the same two steps: refresh the message dot, then call GroupsActivity.instance.onResume
 * when unusedCounter is 0 and GroupsActivity is on top.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshTaskB implements Runnable {

    MainGroupRefreshTaskB(
            MainFragmentActivity.GroupChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.updateMessageDot();
        // Both conditions must hold. Exceptions are not caught here, unlike in
        // MainGroupRefreshSafeTask.
        if (listener.activity.unusedCounter == 0
                && LastMessageFormatter.getTopActivityName(
                        listener.activity).equals(
                        GroupsActivity.class.getName()))
            GroupsActivity.instance.onResume();
    }

    final MainFragmentActivity.GroupChangeListener listener;
}
