/*
 * Updates the message dot, then calls onResume on GroupsActivity's static instance when
 * unusedCounter is 0 and GroupsActivity is the top activity.
 */
package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshTask implements Runnable {

    MainGroupRefreshTask(
            MainFragmentActivity.GroupChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.updateMessageDot();
        // The top activity is looked up only when unusedCounter is 0. Nothing here catches
        // exceptions, so they reach whoever runs this task.
        if (listener.activity.unusedCounter == 0
                && LastMessageFormatter.getTopActivityName(
                        listener.activity).equals(
                        GroupsActivity.class.getName()))
            GroupsActivity.instance
                    .onResume();
    }

    final MainFragmentActivity.GroupChangeListener listener;
}
