package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形拖动条：0到100分，从正上方顺时针画出进度，手指按住圆环拖动改变分数
 */
public class CircleSeekBar extends View {

	/** 分数改变 */
	public interface OnProgressChangeListener {
		void onProgressChanged(int progress);
	}

	private static final int MAX = 100;

	private final Paint backPaint = new Paint();
	private final Paint frontPaint = new Paint();
	private final RectF oval = new RectF();
	private int progress;
	private OnProgressChangeListener listener;

	public CircleSeekBar(Context context) {
		this(context, null);
	}

	public CircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 10 * getResources().getDisplayMetrics().density;
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(stroke);
		backPaint.setColor(Color.parseColor("#e5e5e5"));
		frontPaint.set(backPaint);
		frontPaint.setColor(Color.parseColor("#399cff"));
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public void setProgressFrontColor(int color) {
		frontPaint.setColor(color);
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = backPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set(half, half, size - half, size - half);
		canvas.drawArc(oval, 0, 360, false, backPaint);
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, frontPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			float size = Math.min(getWidth(), getHeight());
			double angle = Math.toDegrees(Math.atan2(event.getX() - size / 2, size / 2 - event.getY()));
			if (angle < 0) {
				angle += 360;
			}
			setProgress((int) Math.round(angle / 360 * MAX));
			if (listener != null) {
				listener.onProgressChanged(progress);
			}
		}
		return true;
	}
}
