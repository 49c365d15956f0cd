/*
 * Refreshes the message dot, then calls onResume on GroupsActivity's static instance when
 * unusedCounter is 0 and GroupsActivity is on top.
 */
package com.dalvario.dgq.main;

import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshSafeTask implements Runnable {

    MainGroupRefreshSafeTask(
            MainFragmentActivity.GroupChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Unlike the other group refresh tasks, any exception from these steps is caught and
        // logged under the activity's logTag, so run does not throw.
        try {
            listener.activity.updateMessageDot();
            // The && short-circuits, so the top activity is looked up only when unusedCounter is
            // 0. The name is compared with the class's fully qualified name.
            if (listener.activity.unusedCounter == 0
                    && LastMessageFormatter.getTopActivityName(
                            listener.activity).equals(
                            GroupsActivity.class.getName()))
                GroupsActivity.instance
                        .onResume();
        } catch (Exception exception) {
            EMLog.e(listener.activity.logTag, (new StringBuilder()).append(
                    "refresh exception ").append(exception.getMessage()).toString());
        }
    }

    final MainFragmentActivity.GroupChangeListener listener;
}
