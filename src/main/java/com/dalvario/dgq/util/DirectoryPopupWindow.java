/*
 * Base for a focusable, full-width popup of a given height that dismisses on outside touches and
 * lets subclasses build views and load data from the constructor.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alrario.activity.R;

import java.util.List;

/**
 * 弹出目录
 */
public abstract class DirectoryPopupWindow<T> extends PopupWindow
{
    protected Context context;
    public List<T> items;
    protected View anchorView;

    public DirectoryPopupWindow(View anchor, int height, List<T> data)
    {
        super(anchor, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        anchorView = anchor;
        context = anchor.getContext();
        if (data != null)
            items = data;
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new OutsideTouchDismisser(this));
        // Both hooks run inside this constructor, before any subclass field initializers, so
        // subclasses can't rely on their own fields here; items is still null if data was null.
        initViews();
        loadData();
    }

    public abstract void initViews();

    public abstract void loadData();

    public final View getListView() {
        return anchorView.findViewById(R.id.id_list_dir);
    }
}
