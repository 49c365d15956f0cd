/*
 * Hides two Android fling animators behind one small API: one subclass drives a Scroller, the
 * other an OverScroller, and each method simply delegates. A caller starts a fling, then on each
 * frame calls isScrolling, which advances the animation, and reads getCurrentX and getCurrentY;
 * forceFinished stops it early.
 */
package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * Abstracts the platform Scroller and the OverScroller behind a single interface.
 */
public abstract class FlingHelper {
    /**
     * Velocities are in pixels per second; the position decelerates from the start point and is
     * kept within minX..maxX and minY..maxY.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);
    public abstract void forceFinished();
    public abstract int getCurrentX();
    public abstract int getCurrentY();
    /**
     * Both implementations compute the position for the current time here, so call this before
     * reading getCurrentX or getCurrentY; it returns false once the fling has ended.
     */
    public abstract boolean isScrolling();

    private static final class PlatformScrollerFling extends FlingHelper {

        private Scroller scroller;

        public PlatformScrollerFling(final Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public final boolean isScrolling() {
            return scroller.computeScrollOffset();
        }

        @Override
        public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public final void forceFinished() {
            scroller.forceFinished(true);
        }

        @Override
        public final int getCurrentX() {
            return scroller.getCurrX();
        }

        @Override
        public final int getCurrentY() {
            return scroller.getCurrY();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static final class OverScrollerFling extends FlingHelper {

        private OverScroller overScroller;

        public OverScrollerFling(final Context context) {
            overScroller = new OverScroller(context);
        }

        @Override
        public final boolean isScrolling() {
            return overScroller.computeScrollOffset();
        }

        @Override
        public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            // The two trailing zeros give no overscroll range, so the fling stops at the bounds
            // exactly as the Scroller version does.
            overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }

        @Override
        public final void forceFinished() {
            overScroller.forceFinished(true);
        }

        @Override
        public final int getCurrentX() {
            return overScroller.getCurrX();
        }

        @Override
        public final int getCurrentY() {
            return overScroller.getCurrY();
        }
    }

}
