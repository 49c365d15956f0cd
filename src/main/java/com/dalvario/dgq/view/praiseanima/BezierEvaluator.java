/*
 * A cubic Bézier evaluator for ValueAnimator over PointF values. The start and end points come
 * from the animator, and the two control points are fixed when the evaluator is built. evaluate
 * returns a new PointF on each call.
 */
package com.dalvario.dgq.view.praiseanima;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 
 * BezierEvaluator 三阶贝塞尔曲线估值器
 */

public final class BezierEvaluator implements TypeEvaluator {

	private PointF startControl;
	private PointF endControl;

	public final Object evaluate(float t, Object startValue, Object endValue) {
		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;

		float oneMinusT = 1.0F - t;
		PointF point = new PointF();
		// B(t) = (1-t)³·P0 + 3(1-t)²t·C1 + 3(1-t)t²·C2 + t³·P1, which gives the start at t=0 and
		// the end at t=1; at t=0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
		point.x = ((oneMinusT * oneMinusT * oneMinusT * startPoint.x)
				+ (3.0F * (oneMinusT * (oneMinusT * t)) * this.startControl.x)
				+ (3.0F * (t * (t * oneMinusT)) * this.endControl.x) + (t * (t * t)
				* endPoint.x));
		point.y = ((oneMinusT * (oneMinusT * oneMinusT) * startPoint.y)
				+ (3.0F * (oneMinusT * (oneMinusT * t)) * this.startControl.y)
				+ (3.0F * (t * (t * oneMinusT)) * this.endControl.y) + (t * (t * t)
				* endPoint.y));
		return point;
	}

	public BezierEvaluator(PointF startControl, PointF endControl) {
		this.startControl = startControl;
		this.endControl = endControl;
	}

}
