/*
 * A ViewPager with no added behaviour; both constructors pass straight through, and the one taking
 * an AttributeSet serves XML inflation.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class TopicViewPager extends ViewPager {

	public TopicViewPager(Context context) {
		super(context);
	}

	public TopicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
