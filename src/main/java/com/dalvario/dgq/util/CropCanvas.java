/*
 * Overlay view that marks a full-width crop box of a set height, centered vertically, with a 3px
 * white border and a mask over the rest of the view. setScreenHight must be called before layout,
 * because onLayout builds the box from it and onDraw uses the box and view bounds stored there.
 * setFullScreen picks a transparent or opaque black mask, and getCaptureRect exposes the box.
 */
package com.dalvario.dgq.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alrario.activity.R;

/**
 * 
 * @category 本类的作用：图片裁剪框，可设置裁剪框的高度与背景色
 */
@SuppressLint("DrawAllocation")
public class CropCanvas extends View
{

    private ActionMode mode = ActionMode.None;
    private Rect viewRect;
    private Rect cropRect;
    private Paint maskPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Drawable verArrowDrawable;
    private Drawable horArrowDrawable;
    private int verArrowHalfWidth;
    private int verArrowHalfHeight;
    private int horArrowHalfWidth;
    private int horArrowHalfHeight;
    /**
     * Crop box height in pixels; it stays 0 until setScreenHight, which yields a zero-height box
     * at the vertical centre.
     */
    private int screenHeight;

    private enum ActionMode
    {
            None, Move, Grow
    }

    public void setScreenHight(int ScrHeight)
    {
        this.screenHeight = ScrHeight;
    }

    public CropCanvas (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        borderPaint.setColor(Color.WHITE);

        Resources resources = context.getResources();
        horArrowDrawable = resources.getDrawable(R.drawable.hor_stretch_arrows);
        verArrowDrawable = resources.getDrawable(R.drawable.ver_stretch_arrows);
        horArrowHalfWidth = horArrowDrawable.getIntrinsicWidth() / 2;
        horArrowHalfHeight = horArrowDrawable.getIntrinsicHeight() / 2;
        verArrowHalfWidth = verArrowDrawable.getIntrinsicWidth() / 2;
        verArrowHalfHeight = verArrowDrawable.getIntrinsicHeight() / 2;

        setFullScreen(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // viewRect keeps the parent coordinates passed to onLayout and is the area the mask fills
        // in onDraw.
        viewRect = new Rect(left, top, right, bottom);
        int cropWidth = right - left;
        int cropHeight = bottom - top;
        int largestCenteredSquareSize = Math.min(cropWidth, cropHeight);
        // full-width crop box of screenHeight, centered vertically
        int halfVerticalDiff = (cropHeight - screenHeight) / 2;
        // E.g. a 1080x1920 view with screenHeight 1080 gives halfVerticalDiff 420 and a box from y
        // 420 to 1500; a screenHeight taller than the view makes the top negative.
        cropRect = new Rect(0,
                halfVerticalDiff,
                cropWidth,
                screenHeight + halfVerticalDiff);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Any exception, such as one from cropRect still being null before the first layout, is
        // swallowed and the rest of the frame is not drawn.
        try
        {
            super.onDraw(canvas);
            canvas.save();
            Path path = new Path();
            path.addRect(new RectF(cropRect), Path.Direction.CW);
            // DIFFERENCE removes the crop box from the clip, so the mask paints only around it;
            // the save/restore pair drops that clip afterwards.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewRect, maskPaint);
            canvas.drawPath(path, borderPaint);
            canvas.restore();
        }
        catch (Exception e)
        {

        }

    }

    public void setFullScreen(boolean isFull)
    {
        if (isFull)
        {
            // Alpha 0 leaves the area outside the box fully visible; the other branch hides it
            // under opaque black.
            maskPaint.setARGB(0x00, 0xFF, 0xFF, 0xFF);
        }
        else
        {
            maskPaint.setARGB(0xFF, 0x00, 0x00, 0x00);
        }
    }

    private void setMode(ActionMode actionMode)
    {
        if ((actionMode != mode))
        {
            mode = actionMode;
            invalidate();
        }
    }

    public Rect getCaptureRect()
    {
        // Returns the same Rect instance onLayout created, or null before the first layout.
        return cropRect;
    }

}
