/*
 * Wraps SetIEditorialActivity so that its like-animation layout can be hidden when the Runnable
 * runs. The view is looked up at run time, not at construction.
 */
package com.dalvario.forum;

import android.view.View;

final class HideLayoutRunnable implements Runnable {
    final SetIEditorialActivity activity;

    HideLayoutRunnable(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Removes the like animation layout when run.
        this.activity.likeAnimaLayout.setVisibility(View.GONE);
    }
}
