package com.alrario.gai.calender;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view around the Y axis from the given angle back to 0. Starting from 90, it is at 45
 * degrees halfway through.
 */
public final class FlipAnimation extends Animation
{

    private Camera camera;
    private final float depth;
    private final float fromDegrees;
    private final float pivotX;
    private final float pivotY;
    private final boolean reverse;
    private final float toDegrees;

    public FlipAnimation(float f)
    {
        fromDegrees = f;
        toDegrees = 0.0F;
        pivotX = 0.5F;
        pivotY = 0.5F;
        depth = 0.5F;
        reverse = false;
    }

    /**
     * The camera is created here, so applyTransformation relies on initialize having run first.
     */
    @Override
    public final void initialize(int i, int j, int k, int l)
    {
        super.initialize(i, j, k, l);
        camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float f, Transformation transformation)
    {
        float f1 = fromDegrees;
        f1 = f1 + (toDegrees - f1) * f;
        float f2 = pivotX;
        float f3 = pivotY;
        Camera camera1 = camera;
        Matrix matrix = transformation.getMatrix();
        camera1.save();
        if(reverse)
        {
            camera1.translate(0.0F, 0.0F, depth * f);
        } else
        {
            // Without reverse, the camera starts depth units back and moves to 0 by the end.
            camera1.translate(0.0F, 0.0F, depth * (1.0F - f));
        }
        camera1.rotateY(f1);
        camera1.getMatrix(matrix);
        camera1.restore();
        matrix.preTranslate(-f2, -f3);
        matrix.postTranslate(f2, f3);
    }
}
