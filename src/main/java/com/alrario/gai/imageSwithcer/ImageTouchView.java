/*
 * An ImageView that moves and scales its image by touch: one finger drags it and a second finger
 * pinches it. onTouchEvent tracks a mode. When a gesture starts, it copies the current image
 * matrix into savedMatrix. On each move it rebuilds matrix from that snapshot plus the offset or
 * scale since the gesture began, then applies it. fingerSpacing gives the two-finger distance used
 * both for the starting spread and for each new spread.
 */
package com.alrario.gai.imageSwithcer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageTouchView extends ImageView {
    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * mode decides how ACTION_MOVE reads the pointers. Any finger lifting resets it to NONE, so
     * later moves leave matrix unchanged until a new down.
     */
    private int mode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * The finger spread when the second finger went down; every zoom scale in that gesture divides
     * by it.
     */
    private float oldDist = 0;

    public ImageTouchView(Context context) {
        super(context);
    }

    public ImageTouchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 处理缩放、平移
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Takes a snapshot of the current transform so drag offsets are measured from it
                // rather than stacked on each event.
                savedMatrix.set(getImageMatrix());

                start.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                oldDist = fingerSpacing(event);
                // A spread of 10 px or less is ignored, so mid and savedMatrix keep their earlier
                // values.
                if (oldDist > 10f) {
                    float x = event.getX(0) + event.getX(1);
                    float y = event.getY(1) + event.getY(0);
                    mid = new PointF(x / 2, y / 2);
                    savedMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {// 平移
                    // Offset from the down point. For example, a down at (10,20) and a current
                    // position of (40,20) translate the snapshot by (30,0).
                    float dX = event.getX() - start.x;
                    float dY = event.getY() - start.y;
                    // 设置当前的Image matrix
                    matrix.set(savedMatrix);
                    matrix.postTranslate(dX, dY);

                } else if (mode == ZOOM) {// 缩放
                    float newDist = fingerSpacing(event);
                    if (newDist > 10f) {
                        // Ratio of the current spread to the starting spread. For example, 100 px
                        // growing to 150 px gives 1.5, applied about the midpoint of the starting
                        // fingers.
                        float scale = (newDist / oldDist);
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);

                    }
                }
                break;
        }

        // 设置ImageView的新的Matrix
        setImageMatrix(matrix);
        return true;
    }

    // 两指之间的距离.
    private static float fingerSpacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return FloatMath.sqrt(x * x + y * y);
    }
}
