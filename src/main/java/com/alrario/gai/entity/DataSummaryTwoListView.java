/*
 * A ListView that measures itself at the full height of its content, so it can sit inside a
 * scrolling parent without cutting rows off.
 */
package com.alrario.gai.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DataSummaryTwoListView extends ListView {
    public DataSummaryTwoListView(Context context) {
        super(context);
    }

    public DataSummaryTwoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataSummaryTwoListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. Passing AT_MOST with that size makes ListView measure every row and
        // report their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
