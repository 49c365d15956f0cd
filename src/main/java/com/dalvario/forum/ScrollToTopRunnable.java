/*
 * When run, selects position 2 of the comments list, and it must run on the UI thread like any
 * view call.
 */
package com.dalvario.forum;

/**
 * 将评论列表定位到位置2的Runnable
 */
final class ScrollToTopRunnable implements Runnable {
    final CommentsActivity activity;

    ScrollToTopRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.setSelection(2);
    }
}
