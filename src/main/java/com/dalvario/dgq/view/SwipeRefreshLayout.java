package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.alrario.activity.R;

/**
 * 下拉刷新：内容（第一个子视图）在顶部时下拉，超过refreshOffset松开即开始刷新；刷新时内容停在
 * refreshOffset处，头部画出转动的箭头。刷新结束调用setRefreshing(false)，内容回到原处。
 */
public class SwipeRefreshLayout extends ViewGroup {

	/** 刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 只关心动画结束的监听 */
	abstract class SwipeRefreshAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	View target;
	int originalOffsetTop;
	int from;
	int currentTargetOffsetTop;
	int refreshOffset;
	boolean footerRefreshing;
	boolean startProgressAnimating;
	boolean headerProgressAnimating;
	int animationDuration = 300;
	Interpolator interpolator = new DecelerateInterpolator(2f);
	OnRefreshListener refreshListener;
	Animation progressAnimation = new SwipeRefreshProgressAnimation(this);
	Animation.AnimationListener progressAnimationListener = new SwipeRefreshNoOpListener(this);
	Animation.AnimationListener returnToStartListener = new SwipeRefreshResetListener(this);

	private boolean headerRefreshing;
	private final Animation offsetAnimation = new SwipeRefreshOffsetAnimation(this);
	private final PullRefreshHeaderDrawer headerDrawer;
	private float downY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		refreshOffset = (int) (64 * density);
		headerDrawer = new PullRefreshHeaderDrawer(this, 14 * density, Color.GRAY, R.drawable.arrow_down,
				R.drawable.arrow_up, R.drawable.dgq_success_tip, 1);
		headerDrawer.setPendingText("正在刷新...");
		headerDrawer.setMessage("下拉刷新", "", 1, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	boolean isHeaderRefreshing() {
		return headerRefreshing;
	}

	/** 开始或结束刷新 */
	public void setRefreshing(boolean refreshing) {
		if (headerRefreshing == refreshing) {
			return;
		}
		headerRefreshing = refreshing;
		if (refreshing) {
			post(new SwipeRefreshStartRunnable(this));
		} else {
			post(new SwipeRefreshRestoreRunnable(this));
		}
	}

	// ------------------------------------------------------------------ 动画

	void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
		this.from = from;
		offsetAnimation.reset();
		offsetAnimation.setDuration(animationDuration);
		offsetAnimation.setAnimationListener(listener);
		offsetAnimation.setInterpolator(interpolator);
		target.startAnimation(offsetAnimation);
	}

	void setTargetOffsetTopAndBottom(int offset) {
		target.offsetTopAndBottom(offset);
		currentTargetOffsetTop = target.getTop() - getPaddingTop();
	}

	/** 头部画在内容上方的空出部分 */
	void setProgressBarProperty(int top) {
		headerDrawer.setTextWidth(getWidth());
		headerDrawer.setBounds(0, getWidth(), top);
		invalidate();
	}

	void resetTargetLayout() {
		requestLayout();
		setProgressBarProperty(getPaddingTop() + currentTargetOffsetTop);
	}

	void startAlphaAnimation() {
		if (headerRefreshing) {
			headerDrawer.startAnimation();
		} else {
			headerDrawer.stopAnimation();
		}
	}

	void startProgressAlphaStartAnimation() {
		startProgressAnimating = headerRefreshing;
	}

	void startProgressAlphaHeaderAnimation() {
		headerProgressAnimating = headerRefreshing;
	}

	// ------------------------------------------------------------------ 布局与触摸

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			target = getChildAt(0);
			target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
					- getPaddingBottom(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (target == null) {
			return;
		}
		int top = getPaddingTop() + currentTargetOffsetTop;
		target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
				top + target.getMeasuredHeight());
		originalOffsetTop = getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (target == null || headerRefreshing || target.canScrollVertically(-1)) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (target == null || headerRefreshing) {
			return false;
		}
		int pull = (int) ((ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setTargetOffsetTopAndBottom(Math.max(pull, 0) + getPaddingTop() - target.getTop());
			headerDrawer.setMessage(pull > refreshOffset ? "松开刷新" : "下拉刷新", "", 1, pull > refreshOffset ? 1 : 0);
			setProgressBarProperty(target.getTop());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pull > refreshOffset) {
				headerRefreshing = true;
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				post(new SwipeRefreshStartRunnable(this));
			} else {
				post(new SwipeRefreshRestoreRunnable(this));
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		headerDrawer.draw(canvas);
	}
}
