/*
 * Relays each scale step from a ScaleGestureDetector to the owner's callback as the incremental
 * factor and focus point.
 */
package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.view.ScaleGestureDetector;

/**
 * Forwards scale gestures from the ScaleGestureDetector to the callback of
 * the owning TouchHandler.ScaleGestureHandler.
 */
final class ScaleGestureForwarder implements ScaleGestureDetector.OnScaleGestureListener {

        final TouchHandler.ScaleGestureHandler owner;

        ScaleGestureForwarder(TouchHandler.ScaleGestureHandler owner) {
            this.owner = owner;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            owner.callback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            // Returning true marks the step consumed, so the detector measures the next factor
            // from this event instead of accumulating.
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // True lets the detector go on with the gesture.
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
        }

    }
