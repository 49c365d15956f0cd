package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包着一个可滚动的内容：内容在顶部时下拉，通知OnHeaderRefreshListener；在底部时上拉，
 * 通知OnFooterRefreshListener。
 */
public class PullToRefreshView extends LinearLayout {

	/** 下拉刷新 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh();
	}

	/** 上拉加载 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh();
	}

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;
	private float downY;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = content();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (content != null && Math.abs(dy) > touchSlop) {
				return dy > 0 ? !content.canScrollVertically(-1) : !content.canScrollVertically(1);
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > threshold && headerRefreshListener != null) {
				headerRefreshListener.onHeaderRefresh();
			} else if (-dy > threshold && footerRefreshListener != null) {
				footerRefreshListener.onFooterRefresh();
			}
		}
		return true;
	}
}
