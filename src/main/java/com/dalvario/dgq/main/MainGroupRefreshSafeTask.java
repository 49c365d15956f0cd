package com.dalvario.dgq.main;

import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshSafeTask implements Runnable {

    MainGroupRefreshSafeTask(
            MainFragmentActivity.GroupChangeListener groupchangelistener) {
        wrapper = groupchangelistener;
    }

    /**
     * Same steps as MainGroupRefreshTask. Any Exception is logged under logTag with its message
     * instead of propagating to the thread running this.
     */
    public final void run() {
        try {
            wrapper.activity.updateMessageDot();
            if (wrapper.activity.unusedCounter == 0
                    && LastMessageFormatter.getTopActivityName(
                            wrapper.activity).equals(
                            GroupsActivity.class.getName()))
                GroupsActivity.instance
                        .onResume();
        } catch (Exception exception) {
            EMLog.e(wrapper.activity.logTag, (new StringBuilder()).append(
                    "refresh exception ").append(exception.getMessage()).toString());
        }
    }

    final MainFragmentActivity.GroupChangeListener wrapper;
}
