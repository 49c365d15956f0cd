package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshTaskC implements Runnable {

    MainGroupRefreshTaskC(MainFragmentActivity.GroupChangeListener groupchangelistener) {
        wrapper = groupchangelistener;
    }

    /**
     * Refreshes the dot, then resumes GroupsActivity only when unusedCounter is 0 and it is the
     * top activity.
     */
    public final void run() {
        wrapper.activity.updateMessageDot();
        if (wrapper.activity.unusedCounter == 0 && LastMessageFormatter.getTopActivityName(wrapper.activity).equals(GroupsActivity.class.getName()))
            GroupsActivity.instance.onResume();
    }

    final MainFragmentActivity.GroupChangeListener wrapper;
}
