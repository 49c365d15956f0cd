/*
 * Frame that shows a list of SalaryRecord rows through WorkShiftAdapter and tracks which row is
 * expanded. bindData inflates the list and wires the scroll listener and animation callback;
 * collapse, reset and refreshList later close the open row and redraw through the same adapter.
 * reset needs bindData to have run first, while refreshList does nothing until then.
 */
package com.alrario.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.keboard.widget.KeyBoard;
import com.alrario.gai.keboard.widget.SlideAnimation;

import java.util.List;
import java.util.Timer;

public class CCalender extends FrameLayout {

	public interface OnItemRefreshListener {
	}

	SalaryDbManager dataSource;
	List<SalaryRecord> items;
	ListView listView;
	private OtDetailStore db;
	Context context;
	OnItemRefreshListener refreshListener;
	int mode = 0;
	int openIndex = 0;// 初始打开展开时，默认开第一个
	int selectedIndex = -1;
	WorkShiftAdapter adapter;
	private Boolean enabled = true;
	private Boolean visible = false;
	KeyBoard keyBoard;
	int[] colors = { 0xFF72C1F5, 0xFFF18DA2, 0xFFB890E1, 0xFF72C1F5,
			0xFFF18DA2, 0xFFB890E1 };
	/**
	 * Row currently expanded; collapse animates it shut and then forgets it.
	 */
	View expandedView;

	public CCalender(Context context) {
		super(context);
	}

	public CCalender(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CCalender(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CCalender(Context context, List<SalaryRecord> l, SalaryDbManager dbData)
	{
		super(context);
		items = l;
		dataSource = dbData;
	}

	public void bindData(Context appContext, List<SalaryRecord> l,
			SalaryDbManager dbData, int md) {

		items = l;
		dataSource = dbData;
		mode = md;
		selectedIndex = -1;

		context = appContext;
		LayoutInflater inf = LayoutInflater.from(context);
		LinearLayout listLayout = (LinearLayout) inf.inflate(
				R.layout.jjb_detail_list, null);
		// Each call adds a newly inflated list layout to this frame.
		this.addView(listLayout);
		this.listView = (ListView) listLayout
				.findViewById(R.id.salary_listview);
		adapter = new WorkShiftAdapter(context, items, keyBoard,
				dataSource, md, selectedIndex);
		listView.setAdapter(adapter);
		db = new OtDetailStore(context);
		if (selectedIndex != -1)
			listView.setSelection(selectedIndex);
		listView.setOnScrollListener(new CalenderScrollListener(this));
		this.adapter.listener = new CalendarAnimationCallback(this);
		// Mode 0 starts with the first row open and schedules CCalenderRefreshTask to run once
		// after 500 ms on the Timer's own thread; any other mode starts with no row open.
		if (this.mode == 0) {
			openIndex = 0;
			Timer timer = new Timer();
			timer.schedule(new CCalenderRefreshTask(this), 500);
		} else
			openIndex = -1;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

	}

	public void collapse() {

		// Does nothing when no row is open; otherwise it turns the arrow back down, marks the
		// adapter as not expanded and slides the row closed.
		if (expandedView != null) {
			if (adapter.expandedArrow != null) {
				adapter.expandedArrow
						.setImageResource(R.drawable.jjb_detail_arrow_dn);
			}
			adapter.expanded = false;
			expandedView.startAnimation(new SlideAnimation(expandedView, 1));
			expandedView = null;
			openIndex = -1;
		}
	}

	public void reset() {
		this.collapse();
		listView.requestFocusFromTouch();
		// Ends with row 0 selected after touch focus is taken, leaving the list at its top.
		listView.setSelection(listView.getBottom());
		listView.setSelection(0);
		adapter.notifyDataSetChanged();
	}

	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			// Marks no row as open after the redraw; the null check makes this harmless before
			// bindData.
			openIndex = -1;
		}
	}

	/**
	 * Called after every scroll of the list; the open row is already handled by the scroll
	 * listener, so nothing more is needed here.
	 */
	void onListScrolled() {
	}

	public void setOnItemRefresListener(OnItemRefreshListener listener) {
		refreshListener = listener;
	}
}
