package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标题栏上的一排标签，点击由TabListener处理
 */
public class TitleTabBar extends LinearLayout {

	/** 标签点击 */
	public interface TabListener extends View.OnClickListener {
	}

	public TitleTabBar(Context context) {
		super(context);
	}

	public TitleTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
