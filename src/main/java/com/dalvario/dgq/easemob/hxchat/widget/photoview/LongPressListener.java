package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Simple gesture listener for the PhotoView, just to forward long-press events to
 * the attacher's long-click listener.
 */
final class LongPressListener extends GestureDetector.SimpleOnGestureListener {

    // Field Declaration
    final PhotoViewAttacher attacher;

    /**
     * Instantiates a LongPressListener for the given attacher.
     *
     * @param attacher the PhotoViewAttacher to create the listener for.
     */
    LongPressListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    /**
     * Forwards the long press to the attacher's long-click listener, if one is set.
     *
     * @param event the motion event that occurred.
     */
    @Override
    public final void onLongPress(MotionEvent event) {
        // With no long-click listener set, the press is dropped. The view is looked up through the
        // attacher's reference only when the press fires.
        if (attacher.longClickListener != null) {
            attacher.longClickListener.onLongClick(attacher.viewReference.get());
        }
    }

}
