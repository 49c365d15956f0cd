package com.dalvario.forum;

/** 加载 数据 */
final class MineMyCircleLoadRunnable implements Runnable {

    final MineMyCircleActivity activity;

    MineMyCircleLoadRunnable(final MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run creates a new PlaceholderTask bound to this activity and executes it.
        MineMyCircleActivity.PlaceholderTask loadTask = activity.new PlaceholderTask();
        loadTask.execute();
    }

}
