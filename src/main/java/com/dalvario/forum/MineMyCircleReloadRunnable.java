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
        // Same as the load runnable: every run builds and executes a new LoadTask for the
        // activity.
        MineMyCircleActivity.LoadTask loadTask = activity.new LoadTask();
        loadTask.execute();
    }

}
