/*
 * A Runnable that only calls the activity's updateMessageDot, so that refresh can be posted and
 * run later.
 */
package com.dalvario.dgq.main;

final class MainRefreshRunnable implements Runnable {

    MainRefreshRunnable(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.updateMessageDot();
    }

    final MainFragmentActivity activity;
}
