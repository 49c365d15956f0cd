package com.dalvario.dgq.util.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图：进入时从缩略图的位置和大小放大到全屏，退出时缩回原处
 */
public class SmoothImageView extends ImageView {

	/** 进入动画结束 */
	public static final int STATE_IN = 1;
	/** 退出动画结束 */
	public static final int STATE_OUT = 2;

	private static final int DURATION = 300;

	private int originWidth;
	private int originHeight;
	private int originX;
	private int originY;
	private boolean enterPending;
	private OnStateChangeListener listener;

	public interface OnStateChangeListener {
		void onStateChanged(int state);
	}

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 缩略图在屏幕上的大小和左上角位置 */
	public void setOriginBounds(int width, int height, int x, int y) {
		originWidth = width;
		originHeight = height;
		originX = x;
		originY = y;
	}

	public void setOnTransformListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	/** 布局完成后开始进入动画 */
	public void playEnterTransform() {
		if (getWidth() > 0) {
			transform(true);
		} else {
			enterPending = true;
		}
	}

	public void playExitTransform() {
		transform(false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (enterPending && w > 0) {
			enterPending = false;
			transform(true);
		}
	}

	private void transform(final boolean enter) {
		final int state = enter ? STATE_IN : STATE_OUT;
		if (getWidth() == 0 || getHeight() == 0 || originWidth == 0 || originHeight == 0) {
			notifyState(state);
			return;
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		float scaleX = originWidth / (float) getWidth();
		float scaleY = originHeight / (float) getHeight();
		float dx = originX + originWidth / 2f - (location[0] + getWidth() / 2f);
		float dy = originY + originHeight / 2f - (location[1] + getHeight() / 2f);
		if (enter) {
			setScaleX(scaleX);
			setScaleY(scaleY);
			setTranslationX(dx);
			setTranslationY(dy);
			animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
		} else {
			animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy);
		}
		animate().setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				notifyState(state);
			}
		});
	}

	private void notifyState(int state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}
}
