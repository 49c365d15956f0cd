package com.dalvario.forum;

final class HideLayoutRunnable implements Runnable {
    final SetIEditorialActivity activity;

    HideLayoutRunnable(SetIEditorialActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        // Removes the like animation layout when run (8 = GONE).
        this.activity.likeAnimaLayout.setVisibility(8);
    }
}
