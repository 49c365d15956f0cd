/*
 * One page of the month pager: a fragment that shows a weekday header row above a seven-column day
 * grid for the month its page number maps to. onCreate reads the page from the arguments, builds
 * that month's Calendar through CalendarUtils.getMonthCalendar and wraps it in a
 * CalendarGridViewAdapter. onCreateView then attaches the adapter to the day grid. Day taps go
 * through CalendarItemClickListener to the static listener. The page the pager shows hands its
 * adapter to that listener, from onCreate or from setMenuVisibility, whichever runs once both the
 * adapter and the shown flag are set.
 */
package com.alrario.gai.calender;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.activity.R;

import java.util.Calendar;

public final class CalendarPageFragment extends Fragment
{
    /**
     * Fixed seven-item adapter for the header row; each item is a string resource id, Sunday
     * first, so column 0 is Sunday.
     */
    public final class WeekdayHeaderAdapter extends BaseAdapter
    {

        private Activity activity;
        int dayNames[] = {
            R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat
        };

        @Override
        public final int getCount()
        {
            return dayNames.length;
        }

        @Override
        public final Object getItem(int position)
        {
            return Integer.valueOf(dayNames[position]);
        }

        @Override
        public final long getItemId(int position)
        {
            return (long)position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh view is built on every call and convertView is ignored, so header cells are
            // never reused.
            LinearLayout linearlayout = new LinearLayout(activity);
            TextView textview = new TextView(activity);
            textview.setFocusable(false);
            textview.setBackgroundColor(Color.TRANSPARENT);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            textview.setGravity(Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((Integer)getItem(position)).intValue();
            // The background set earlier is replaced by the resource color.
            textview.setTextColor(Color.GRAY);
            textview.setBackgroundColor(getResources().getColor(R.color.cal_title_text_6));
            // setText with an int treats it as a string resource id, so the cell shows the
            // resource's day name rather than the number.
            textview.setText(((Integer)getItem(position)).intValue());
            linearlayout.addView(textview, layoutparams);
            return linearlayout;
        }

        public WeekdayHeaderAdapter(Activity activity)
        {
            this.activity = activity;
        }
    }


    private int page;
    private Calendar calendar;
    private Context context;
    /**
     * Created in onCreate, so it is null before then; setMenuVisibility checks for that before
     * reporting it.
     */
    CalendarGridViewAdapter adapter;
    /** Whether the pager shows this page; it marks the page shown through the menu visibility. */
    private boolean shown;
    /**
     * Static and shared by every page. Each newInstance call and each page's onCreate overwrite it;
     * onCreate sets the page's host activity, so pages restored after a rotation report to the new
     * screen.
     */
    static CalendarSelectionListener listener;

    public CalendarPageFragment()
    {
    }

    /**
     * onCreate then sets listener to the page's host activity, which must be a CalendarSelectionListener.
     */
    public static Fragment newInstance(int page, CalendarSelectionListener selectionListener)
    {
        CalendarPageFragment fragment = new CalendarPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        listener = selectionListener;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Requires the arguments bundle set by newInstance; the page number picks the month, e.g.
        // 501 is next month and 499 last month.
        page = getArguments().getInt("page");
        calendar = CalendarUtils.getMonthCalendar(page);
        // The application context is passed to the adapter alongside the activity itself.
        context = getActivity().getApplicationContext();
        adapter = new CalendarGridViewAdapter(getActivity(), calendar, context);
        listener = (CalendarSelectionListener) getActivity();
        // Reports the adapter only of the page shown, not of the pages built off-screen beside it.
        if (shown) listener.onAdapterChanged(adapter);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        shown = menuVisible;
        // A page the pager turns to, already built, reports its adapter.
        if (shown && adapter != null) listener.onAdapterChanged(adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The inflated layout must contain both grids: gridview for the weekday header and
        // calendarView for the days.
        ViewGroup rootView = (ViewGroup)layoutinflater.inflate(R.layout.calendar_view, viewgroup, false);
        GridView headerGrid = (GridView)rootView.findViewById(R.id.gridview);
        WeekdayHeaderAdapter headerAdapter = new WeekdayHeaderAdapter(getActivity());
        // The grid background shows through the 1-pixel spacing set in setupGrid, so these colors
        // also fill the gaps between cells.
        int headerColor = Color.parseColor("#EBEBEB");
        int dayColor = getResources().getColor(R.color.jjb_color_FFFFFF);
        setupGrid(headerGrid, headerAdapter, headerColor);
        GridView dayGrid = (GridView)rootView.findViewById(R.id.calendarView);
        setupGrid(dayGrid, adapter, dayColor);
        // Only the day grid gets a click listener; taps on the header row are not handled.
        dayGrid.setOnItemClickListener(new CalendarItemClickListener(this));
        return rootView;
    }

    /**
     * The int parameter first carries the background color, then is reused to hold the column
     * width.
     */
    private void setupGrid(GridView gridview, BaseAdapter baseadapter, int i)
    {
        gridview.setNumColumns(7);
        gridview.setGravity(Gravity.CENTER_VERTICAL);
        gridview.setVerticalSpacing(1);
        gridview.setHorizontalSpacing(1);
        gridview.setBackgroundColor(i);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Centers the seven columns by padding the left with half the remainder of the width
        // division. For example, width 1080 gives 154-pixel columns using 1078 pixels, so padding
        // is (1080 - 1078) / 2 = 1.
        i = display.getWidth() / 7;
        gridview.setPadding((display.getWidth() - i * 7) / 2, 0, 0, 0);
        gridview.setAdapter(baseadapter);
    }
}
