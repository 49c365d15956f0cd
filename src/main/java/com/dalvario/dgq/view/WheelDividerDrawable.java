/*
 * Draws the wheel's two divider lines across viewWidth, at the y positions returned by
 * getDividerPositions, using the wheel's paint. Alpha and color filter calls are ignored, and the
 * opacity is reported as unknown.
 */
package com.dalvario.dgq.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 轮子分割线
 * 
 *
 */
final class WheelDividerDrawable extends Drawable {
	
	/**
	 * WheelView
	 */
	final WheelView wheel;
	
	/**
	 * 构造
	 */
	WheelDividerDrawable(WheelView view){
		wheel=view;
	}

	@Override
	public void draw(Canvas canvas) {
        // Only entries 0 and 1 of the positions array are used, so it needs at least two entries.
        canvas.drawLine(0.0f, wheel.getDividerPositions()[0], wheel.viewWidth, wheel.getDividerPositions()[0], wheel.paint);
        canvas.drawLine(0.0f, wheel.getDividerPositions()[1], wheel.viewWidth, wheel.getDividerPositions()[1], wheel.paint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

}
