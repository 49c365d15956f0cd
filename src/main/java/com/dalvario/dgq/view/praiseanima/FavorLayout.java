/*
 * A RelativeLayout that plays a like burst. Each burst adds twelve ImageViews at the point set by
 * setOrigin and fades and scales them in. Each view then flies along a random cubic Bézier path
 * while it fades out, and is removed when its animation ends. onMeasure stores the size used to
 * pick random targets, so the layout must be measured and setOrigin called before burst. The
 * measured width must exceed 100 and the height 10, because those sizes feed Random.nextInt bounds
 * that must be positive.
 */
package com.dalvario.dgq.view.praiseanima;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrario.activity.R;

import java.util.Random;

/**
 * 
 * FavorLayout 点赞动画
 */

public class FavorLayout extends RelativeLayout {

	private Random random = new Random();

	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Six slots with accelerate in three of them, so the random pick gives accelerate 3 in 6,
	 * accelerate-decelerate 2 in 6 and linear 1 in 6.
	 */
	private Interpolator[] interpolators;

	private Drawable likedIcon;
	private Drawable blueIcon;
	private Drawable secondBlueIcon;

	/**
	 * Two entries; each burst icon picks one with equal chance.
	 */
	private Drawable[] icons;

	private int measuredWidth;
	private int measuredHeight;

	private int originX;
	private int originY;
	private LayoutParams layoutParams;

	private int iconWidth;
	private int iconHeight;

	private int dpToPx(float f) {
		// Rounds dp to pixels: 21 dp at density 2.0 is 42.5, which becomes 42.
		return (int) (0.5F + f
				* this.getContext().getResources().getDisplayMetrics().density);
	}

	public FavorLayout(Context context) {
		this(context, null);
	}

	public FavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		icons = new Drawable[2];
		likedIcon = getResources().getDrawable(R.drawable.msg_liked);

		blueIcon = getResources().getDrawable(R.drawable.msg_like_blue);
		secondBlueIcon = getResources().getDrawable(R.drawable.msg_like_blue);

		icons[0] = likedIcon;
		icons[1] = blueIcon;

		iconHeight = iconWidth = dpToPx(21);

		interpolators = new Interpolator[6];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = accelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
		interpolators[4] = accelerateInterpolator;
		interpolators[5] = accelerateDecelerateInterpolator;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measuredWidth = getMeasuredWidth();
		// Cached for burst and randomPoint, which draw random target and control points inside
		// this size.
		measuredHeight = getMeasuredHeight();
	}

	public final void setOrigin(int x, int y) {
		originX = x;
		originY = y;
		// A single LayoutParams shared by every icon of later bursts. With 21 dp icons at density
		// 2, x=200 and y=500 give left 194 and top 500-42-14=444.
		layoutParams = new LayoutParams(iconWidth, iconHeight);
		layoutParams.leftMargin = originX - this.dpToPx(3);
		layoutParams.topMargin = originY - iconHeight - this.dpToPx(7);
	}

	/** 见setOrigin */
	public final void setPosition(int x, int y) {
		setOrigin(x, y);
	}

	/** 见burst */
	public final void addFavor() {
		burst();
	}

	// 爆裂
	public final void burst() {
		for (int i = 0; i < 12; i++) {
			final ImageView imageView = new ImageView(getContext());

			imageView.setImageDrawable(icons[random.nextInt(2)]);

			imageView.setLayoutParams(layoutParams);

			addView(imageView);

			// 透明度，大小动画
			ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView,
					View.ALPHA, 0.2f, 1);
			ObjectAnimator x = ObjectAnimator.ofFloat(imageView, View.SCALE_X,
					0.2f, 1);
			ObjectAnimator y = ObjectAnimator.ofFloat(imageView, View.SCALE_Y,
					0.2f, 1);

			AnimatorSet enter = new AnimatorSet();
			enter.setDuration(500);
			enter.setInterpolator(new LinearInterpolator());
			enter.playTogether(alpha, x, y);
			enter.setTarget(imageView);

			// 贝塞尔曲线动画
			ValueAnimator xy = ValueAnimator.ofObject(new BezierEvaluator(
					randomPoint(2), randomPoint(1)),
					new PointF(originX, originY - iconHeight), new PointF(
							random.nextInt(measuredWidth), random
									.nextInt(measuredHeight / 3)
									+ measuredHeight / 2));
			xy.addUpdateListener(new PathUpdateListener(imageView));
			xy.setTarget(imageView);
			xy.setDuration(1500);

			// 组合
			AnimatorSet allAnimator = new AnimatorSet();
			allAnimator.playSequentially(enter);

			// The 500 ms fade-in runs first, then the 1500 ms path. The set-level interpolator is
			// applied to its child animations, so it replaces enter's linear one.
			allAnimator.playSequentially(enter, xy);
			allAnimator.setInterpolator(interpolators[random.nextInt(6)]);
			allAnimator.setTarget(imageView);
			allAnimator.start();

			// 动画结束
			allAnimator.addListener(new RemoveOnEndListener(imageView));
		}
	}

	private final class RemoveOnEndListener extends AnimatorListenerAdapter {
		private View view;

		public RemoveOnEndListener(View view) {
			this.view = view;
		}

		public final void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// Detaches the finished icon from this layout, so repeated bursts do not leave views
			// behind.
			removeView(view);
		}
	}

	private PointF randomPoint(int i) {
		PointF pointF = new PointF();
		// x lies in [0, width-100) and y in [0, height-10) divided by i, so i=2 keeps the first
		// control point in the upper half.
		pointF.x = this.random.nextInt(this.measuredWidth - 100);
		pointF.y = (this.random.nextInt(this.measuredHeight - 10) / i);
		return pointF;
	}

	private final class PathUpdateListener implements
			ValueAnimator.AnimatorUpdateListener {

		private View target;

		public PathUpdateListener(View target) {
			this.target = target;
		}

		public final void onAnimationUpdate(ValueAnimator animation) {
			PointF pointF = (PointF) animation.getAnimatedValue();
			// setX and setY override the margin-based position, so the icon follows the curve.
			this.target.setX(pointF.x);
			this.target.setY(pointF.y);
			// Alpha drops from 1 to 0 as the path animation progresses, reaching 0.5 at fraction
			// 0.5.
			this.target.setAlpha(1.0F - animation.getAnimatedFraction());
		}
	}

}
