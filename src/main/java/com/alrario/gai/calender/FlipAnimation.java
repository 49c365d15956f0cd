/*
 * Animation that turns a view about its Y axis from a start angle to 0 degrees while moving it
 * along the camera's Z axis. LayoutAnimations.flipAnimation uses it to flip grid children into
 * place.
 */
package com.alrario.gai.calender;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{

    private Camera camera;
    private final float depth;
    private final float fromDegrees;
    private final float pivotX;
    private final float pivotY;
    private final boolean reverse;
    private final float toDegrees;

    public FlipAnimation(float fromDegrees)
    {
        this.fromDegrees = fromDegrees;
        toDegrees = 0.0F;
        pivotX = 0.5F;
        pivotY = 0.5F;
        depth = 0.5F;
        reverse = false;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation depends on initialize having run
        // first.
        camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // Linear in interpolatedTime: starting at 90 degrees, time 0.5 gives 45 degrees and time 1
        // gives 0.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        camera.save();
        if(reverse)
        {
            camera.translate(0.0F, 0.0F, depth * interpolatedTime);
        } else
        {
            // Without reverse, the Z offset shrinks from depth at the start to 0 at the end, so
            // the view finishes at its normal distance.
            camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating by the pivot before and after the camera matrix makes the rotation happen
        // around that point rather than around the origin.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
