package com.dalvario.forum;

/** 加载 数据 */
final class MineMyCircleLoadRunnable implements Runnable {

    final MineMyCircleActivity activity;

    MineMyCircleLoadRunnable(final MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run creates a new LoadTask bound to this activity and executes it.
        MineMyCircleActivity.LoadTask loadTask = activity.new LoadTask();
        loadTask.execute();
    }

}
