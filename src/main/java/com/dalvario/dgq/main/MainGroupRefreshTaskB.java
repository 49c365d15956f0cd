package com.dalvario.dgq.main;

import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;

final class MainGroupRefreshTaskB implements Runnable {

    MainGroupRefreshTaskB(
            MainFragmentActivity.GroupChangeListener groupchangelistener) {
        wrapper = groupchangelistener;
    }

    /**
     * Same steps as MainGroupRefreshTask. There is no try block here, so an exception reaches the
     * thread running this.
     */
    public final void run() {
        wrapper.activity.updateMessageDot();
        if (wrapper.activity.unusedCounter == 0
                && LastMessageFormatter.getTopActivityName(
                        wrapper.activity).equals(
                        GroupsActivity.class.getName()))
            GroupsActivity.instance.onResume();
    }

    final MainFragmentActivity.GroupChangeListener wrapper;
}
