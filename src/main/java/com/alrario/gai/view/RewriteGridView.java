package com.alrario.gai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, like RewriteListView, so it can sit inside a
 * scrolling layout.
 */
public class RewriteGridView extends GridView {
    public RewriteGridView(Context context) {
        super(context);
    }

    public RewriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewriteGridView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
