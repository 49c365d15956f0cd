package com.dalvario.forum;

/**
 * 加载 数据
 */
final class MineMyCircleReloadRunnable implements
                Runnable {

    final MineMyCircleActivity activity;

    MineMyCircleReloadRunnable(final MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same as the load runnable: every run builds and executes a new PlaceholderTask for the
        // activity.
        MineMyCircleActivity.PlaceholderTask loadTask = activity.new PlaceholderTask();
        loadTask.execute();
    }

}
