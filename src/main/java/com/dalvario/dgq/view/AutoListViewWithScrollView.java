package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的AutoListView：按全部条目的高度显示，不自己滚动
 */
public class AutoListViewWithScrollView extends AutoListView {

	public AutoListViewWithScrollView(Context context) {
		super(context);
	}

	public AutoListViewWithScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
