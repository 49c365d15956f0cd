/*
 * A ListView with the same full-height measuring as DataSummaryTwoListView, so every row is laid
 * out and it can be nested in a scrolling container.
 */
package com.alrario.gai.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RewriteListView extends ListView {
    public RewriteListView(Context context) {
        super(context);
    }

    public RewriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewriteListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold makes ListView add up all row
        // heights instead of limiting itself to a bounded height. As a result, every row is
        // measured during layout.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
