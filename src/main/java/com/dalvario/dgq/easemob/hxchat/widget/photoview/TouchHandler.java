package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Touch event handlers for different API levels. Scaling needs API 8, the
 * simpler handlers only track single-touch and multi-touch drag events.
 */
public abstract class TouchHandler {

    // Callback
    GestureCallback callback;

    /**
     * Public processing method.
     *
     * @param event the motion event being processed.
     * @return true if the event was processed or false if it wasn't.
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Returns true if a scale gesture is in progress.
     */
    public abstract boolean isInProgress();

    /**
     * Single Touch Handler
     */
    private static class SingleTouchHandler extends TouchHandler {

        // Member Variables
        private VelocityTracker velocityTracker;
        /**
         * Stays false until the finger moves at least touchSlop from the down point. It is reset
         * on every ACTION_DOWN.
         */
        private boolean isDragging;

        // Fields important for processing events
        float lastX;
        /**
         * Position of the last reported drag. Each onDrag delta is measured from here.
         */
        float lastY;

        // Cached touch slop and min fling values
        final float touchSlop;
        final float minFlingVelocity;

        /**
         * Caches the touch slop to prevent fling events triggered too soon.
         *
         * @param context the current application context to read touch slop from.
         */
        public SingleTouchHandler(Context context) {
            // Both values are density-scaled pixels, so they compare directly with event
            // coordinates and tracker velocities.
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Returns the x position of the touch event. For single-touch devices, this returns
         * the MotionEvent default. For multi-touch devices, this returns the x of the tracked pointer.
         *
         * @param event the event to get the x-coordinate from.
         * @return the x-coordinate on screen of this event.
         */
        float getPrimaryX(MotionEvent event) {
            return event.getX();
        }

        /**
         * Returns the y position of the touch event. For single-touch devices, this returns
         * the MotionEvent default. For multi-touch devices, this returns the y of the tracked pointer.
         *
         * @param event the event to get the y-coordinate from.
         * @return the y-coordinate on screen of this event.
         */
        float getPrimaryY(MotionEvent event) {
            return event.getY();
        }

        /**
         * Single-touch handling never scales, so no scale gesture is ever in progress.
         */
        @Override
        public boolean isInProgress() {
            return false;
        }

        /**
         * Notify a single event with a listener. For the "drag" actions, this is the
         * size of the drag, but the raw event is still used for tracking distance.
         *
         * All drag events are based from the last event - upon fling, the initial location
         * is the point of touch up, so velocity in that direction starts at 0.
         *
         * @param event the motion event being processed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Unmasked action: secondary-pointer actions match no case here and are ignored.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker per gesture. It is released on ACTION_UP or ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = getPrimaryX(event);
                lastY = getPrimaryY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {

                // Get the current position
                final float x = getPrimaryX(event);
                final float y = getPrimaryY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Check if we haven't started dragging
                if (!isDragging) {
                    // Example: dx 6, dy 8 gives a distance of 10, which starts dragging when
                    // touchSlop is 8. Because lastX/lastY only move once dragging starts, the
                    // first onDrag includes the whole slop distance.
                    isDragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    // Deltas are relative to the previous drag event, not to the down point.
                    callback.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Add any movement to the velocity tracker
                    if (null != velocityTracker) velocityTracker.addMovement(event);
                }

            } break;

            case MotionEvent.ACTION_UP: {


                // Only a drag can fling. A tap releases the tracker without any callback.
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getPrimaryX(event);
                        lastY = getPrimaryY(event);
                        velocityTracker.addMovement(event);
                        // 1000 gives pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();
                        // One axis reaching the minimum is enough. Example: vX -50, vY 400 with a
                        // minimum of 100 flings.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are passed with their signs flipped, opposite to the
                            // finger's movement.
                            callback.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Released on every up, dragged or not, so the next gesture starts with an empty
                // tracker.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            } break;

            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            } break;
            }

            // Always consumes the event, so the rest of the gesture keeps arriving.
            return true;
        }

    }

    /**
     * Multi-Touch Event Handler. Only available for API 5+.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class MultiTouchHandler extends SingleTouchHandler {

        // Primary pointer ID
        private int pointerId = MotionEvent.INVALID_POINTER_ID;
        /**
         * Index of the tracked pointer in the current event. Indices can shift between events
         * while ids stay fixed, so this is recomputed every time.
         */
        private int pointerIndex = 0;

        /**
         * Caches the touch slop to prevent fling events triggered too soon.
         *
         * @param context the current application context to read touch slop from.
         */
        public MultiTouchHandler(Context context) {
            super(context);
        }

        @Override
        final float getPrimaryX(MotionEvent event) {
            float x;
            try {
                // If the indexed read throws, the event's default coordinate is used instead.
                x = event.getX(pointerIndex);
            } catch (Exception e) {
                x = event.getX();
            }
            return x;
        }

        @Override
        final float getPrimaryY(MotionEvent event) {
            float y;
            try {
                y = event.getY(pointerIndex);
            } catch (Exception e) {
                y = event.getY();
            }
            return y;
        }

        /**
         * We need to be able to handle multi-touch - a little bit - in order to handle
         * multiple touch-point gestures - such as drag and pinch. We track the primary
         * pointer, and if there are higher indexed pointers still pressed, we switch over.
         *
         * @param event the motion event being processed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Masking strips the pointer-index bits so ACTION_POINTER_UP is recognised.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down becomes the tracked pointer.
                pointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Index of the pointer that is lifting.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // When the tracked finger lifts, tracking moves to the other one: index 1 if
                    // index 0 left, otherwise index 0. lastX/lastY jump to it, so the next move
                    // does not produce a large delta.
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    this.pointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }

            // Must run before the base handler, whose getPrimaryX/Y read pointerIndex. With no
            // tracked id, pointer id 0 is looked up.
            pointerIndex = event.findPointerIndex(pointerId != MotionEvent.INVALID_POINTER_ID ? pointerId : 0);
            return super.onTouchEvent(event);
        }

    }

    /**
     * Handler that additionally detects pinch-to-zoom through a ScaleGestureDetector.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    static final class ScaleGestureHandler extends MultiTouchHandler {

        /**
         * Field initializers run before the constructor body, so the detector never gets a null
         * listener.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureForwarder(this);
        private final ScaleGestureDetector detector;

        public ScaleGestureHandler(Context context) {
            super(context);
            detector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public final boolean isInProgress() {
            // Unlike the other handlers, this reflects a live pinch.
            return detector.isInProgress();
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first. Drag handling still runs during a pinch;
            // isInProgress tells the two apart.
            detector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }

    }

    /**
     * Callback for registering all gesture events.
     */
    public interface GestureCallback {
        /**
         * Triggered with the drag distance (delta x/y): both on the ScaleGestureDetector
         * listener and the basic gesture detector.
         *
         * @param dx the delta x from the last event or drag event.
         * @param dy the delta y from the last event or drag event.
         */
        public void onDrag(float dx, float dy);

        /**
         * Triggered when a fling event occurs, with the new point/s an velocities.
         *
         * @param startX the x position that the fling started at.
         * @param startY the y position that the fling started at.
         * @param velocityX the x velocity of the fling.
         * @param velocityY the y velocity of the fling.
         */
        public void onFling(float startX, float startY, float velocityX, float velocityY);

        /**
         * Triggered when a pinch/zoom event occurs. A scale factor is given, as well
         * as a focus point that identifies the zoom point.
         *
         * @param scaleFactor the incremental change in the scale factor.
         * @param focusX the x focus coordinate on screen to start the scale from.
         * @param focusY the y focus coordinate on screen to start the scale from.
         */
        public void onScale(float scaleFactor, float focusX, float focusY);
    }

}
