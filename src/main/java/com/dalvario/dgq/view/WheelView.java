package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖直滚动的一列文字，停下时对齐到最近的一项，中间两条线之间的是选中项。
 * 上下各有offset个空项，使第一项和最后一项也能滚到中间。
 */
public class WheelView extends ScrollView {

	/** 选中项改变 */
	public static class WheelChangeListener {
		public void onWheelChanged(int selectedIndex, String item) {
		}
	}

	int offset = 1;
	int selectedIndex = 1;
	int initialY;
	int itemHeight;
	int viewWidth;
	int checkDelay = 50;
	Paint paint;
	Runnable scrollerTask;

	private final List<String> items = new ArrayList<String>();
	private LinearLayout views;
	private WheelChangeListener listener;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		scrollerTask = new WheelScrollRunnable(this);
		paint = new Paint();
		paint.setColor(Color.parseColor("#83cde6"));
		paint.setStrokeWidth(2);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** 设置选项，上下补上空项 */
	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		selectedIndex = offset;
	}

	private TextView createView(String item) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setSingleLine(true);
		textView.setTextSize(20);
		textView.setText(item);
		textView.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		if (itemHeight == 0) {
			textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			itemHeight = textView.getMeasuredHeight();
		}
		return textView;
	}

	/** 选中第position项（不含空项） */
	public void setSeletion(int position) {
		selectedIndex = position + offset;
		post(new WheelScrollToRunnable(this, position));
	}

	public void setOnWheelViewListener(WheelChangeListener listener) {
		this.listener = listener;
	}

	/** 两条分隔线的y坐标 */
	int[] getDividerPositions() {
		return new int[] { itemHeight * offset, itemHeight * (offset + 1) };
	}

	void notifySelected() {
		if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
			listener.onWheelChanged(selectedIndex, items.get(selectedIndex));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			initialY = getScrollY();
			postDelayed(scrollerTask, checkDelay);
		}
		return super.onTouchEvent(ev);
	}

	/** 高度正好显示offset * 2 + 1项 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
