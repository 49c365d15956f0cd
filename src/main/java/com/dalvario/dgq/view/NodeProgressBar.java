package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签到进度：count个节点连成一条线，已达到的节点及其前的线段高亮
 */
public class NodeProgressBar extends View {

	private final Paint paint = new Paint();
	private int count = 7;
	private int node;
	private int screenWidth;

	public NodeProgressBar(Context context) {
		this(context, null);
	}

	public NodeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	/** 节点数 */
	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	/** 已达到的节点数 */
	public void setProgressByNode(int node) {
		this.node = node;
		invalidate();
	}

	/** 没有测得宽度时按屏幕宽度画 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() > 0 ? getWidth() : screenWidth;
		float radius = getHeight() / 4f;
		float y = getHeight() / 2f;
		float step = count > 1 ? (width - 2 * radius) / (count - 1) : 0;
		paint.setStrokeWidth(radius / 2);
		for (int i = 0; i < count; i++) {
			float x = radius + step * i;
			paint.setColor(i < node ? Color.parseColor("#ff853b") : Color.parseColor("#e5e5e5"));
			if (i > 0) {
				canvas.drawLine(x - step, y, x, y, paint);
			}
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
