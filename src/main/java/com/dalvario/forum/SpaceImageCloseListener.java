package com.dalvario.forum;

import com.dalvario.dgq.util.image.SmoothImageView;

/**
 * Finishes the image detail screen when the image view reports STATE_OUT; every other state is
 * ignored.
 */
final class SpaceImageCloseListener implements SmoothImageView.OnStateChangeListener {

    private final SpaceImageDetailActivity activity;

    SpaceImageCloseListener(SpaceImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int state) {
        if (state == SmoothImageView.STATE_OUT)
            activity.finish();
    }
}
