package com.dalvario.dgq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 列表在顶部继续下拉、在底部继续上拉时，把触摸交给ScrollOverListener
 */
public class ScrollOverListView extends ListView {

	/** 越界拖动 */
	public interface ScrollOverListener {
		boolean canOverScrollTop();

		boolean canOverScrollBottom();

		boolean onTopOverTouch(MotionEvent event);

		boolean onBottomOverTouch(MotionEvent event);
	}

	private ScrollOverListener scrollOverListener = new NoOpScrollOverListener(this);
	private float lastY;

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		this.scrollOverListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - lastY;
			if (dy > 0 && !canScrollVertically(-1) && scrollOverListener.canOverScrollTop()
					&& scrollOverListener.onTopOverTouch(ev)) {
				lastY = ev.getY();
				return true;
			}
			if (dy < 0 && !canScrollVertically(1) && scrollOverListener.canOverScrollBottom()
					&& scrollOverListener.onBottomOverTouch(ev)) {
				lastY = ev.getY();
				return true;
			}
		}
		lastY = ev.getY();
		return super.onTouchEvent(ev);
	}
}
