/*
 * Hosts the calendar. A ViewPager of 1000 CalendarPageFragment pages, starting at page 500, shows
 * the grid pages, and a page hands its CalendarGridViewAdapter back through onAdapterChanged or
 * onDaySelected. In single-select mode a tap opens Hour_select at once; in batch mode picks build
 * up until the OK text calls refreshCalendar, which opens the editor for all selected dates.
 * onActivityResult restores the single-select layout and redraws the grid. updateSalaryInfo loads
 * the cycle totals and the static salaryCycle that every grid adapter reads when it builds its
 * dates.
 */
package com.alrario.gai.calender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.CalendarData;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.Calendar;

public class CalenderActivity extends FragmentActivity implements CalendarSelectionListener {
    ViewPager viewPager;
    Context context;

    // title
    TextView monthText;
    View backView;
    TextView goTodayText;
    Button backButton;
    Button okButton;
    TextView batchText;
    RelativeLayout topTitleLayout;
    String monthTitle;
    LinearLayout detailBottomLayout;
    LinearLayout batchBottomLayout;
    TextView batchOkText;

    CalendarGridViewAdapter gridAdapter;

    /**
     * Batch mode flag; it is passed to the adapter on each tap and each result.
     */
    boolean isMultiSelect = false;

    /**
     * -1 means no day; getDateString returns an empty string for it.
     */
    int selectedIndex = -1;

    private Activity activity;

    private boolean waitingForResult = false;

    PrefsStore dataHolder;

    /**
     * Both go to the summary query; cycleIndex also selects the cycle dates loaded into
     * salaryCycle.
     */
    private String cycleType = "1";
    int cycleIndex = 0;

    private SalaryDbManager workDb;

    private TextView batchCancelText;

    private TextView cycleText;
    private TextView salaryText;
    private TextView hoursText;
    /**
     * Read by CalendarGridViewAdapter.buildDates for the cycle start day; updateSalaryInfo sets
     * it, so that must run before a grid adapter is built.
     */
    public static CalendarData salaryCycle;
    private LinearLayout detailLayout;

    /**
     * This activity, given to each page fragment so its page can report taps and its adapter.
     */
    private CalendarSelectionListener callback;
    /**
     * Middle of the 1000 pages, leaving about 500 pages of swiping in each direction.
     */
    int initialPage = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar_activity);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentManager fm = getSupportFragmentManager();
        DayPagerAdapter adapterViewPager = new DayPagerAdapter(fm);
        viewPager.setAdapter(adapterViewPager);
        viewPager.setCurrentItem(initialPage);

        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_back);
        okButton = (Button) findViewById(R.id.btn_ok);

        monthText = (TextView) findViewById(R.id.tv_month);
        batchText = (TextView) findViewById(R.id.tv_batch);

        topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);

        monthText = (TextView) findViewById(R.id.tv_month);

        goTodayText = (TextView) findViewById(R.id.tv_goToday);

        detailBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_item_detail);

        batchBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_item_batch);

        batchOkText = (TextView) findViewById(R.id.tv_jjb_calendar_batch_ok);
        batchCancelText = (TextView) findViewById(R.id.tv_jjb_calendar_batch_cancel);

        cycleText = (TextView) findViewById(R.id.tv_jjb_calendar_attendance_cycle);
        salaryText = (TextView) findViewById(R.id.tv_jjb_calendar_salary);
        hoursText = (TextView) findViewById(R.id.tv_jjb_calendar_hours);
        detailLayout = (LinearLayout) findViewById(R.id.ll_item_ot_detail);

        workDb = SalaryDbManager.getInstance(this);

        Calendar calendar = Calendar.getInstance();
        // Title in year-MM form, with the month made 1-based and two digits.
        monthTitle = calendar.get(Calendar.YEAR) + "-" + CalendarUtils.formatTwoDigits(calendar.get(Calendar.MONTH) + 1);

        monthText.setText(monthTitle);

        callback = this;

        context = this;
        activity = this;
        dataHolder = new PrefsStore();

        viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
        batchText.setOnClickListener(new BatchModeToggleListener(this));
        goTodayText.setOnClickListener(new TodayClickListener(this));
        batchOkText.setOnClickListener(new CalendarRefreshClickListener(this));
        batchCancelText.setOnClickListener(new ExitBatchModeClickListener(this));
        detailLayout.setOnClickListener(new OpenDetailClickListener(this));
        // Also fills salaryCycle, which the grid pages need.
        updateSalaryInfo();
        backView.setOnClickListener(new CloseClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent leaves the screen and the mode unchanged.
        if (data == null) {
            return;
        }
        // Any result with data ends batch mode and restores the normal title and bottom bars.
        isMultiSelect = false;
        okButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        monthText.setVisibility(View.VISIBLE);
        goTodayText.setVisibility(View.VISIBLE);
        topTitleLayout.setVisibility(View.VISIBLE);
        detailBottomLayout.setVisibility(View.VISIBLE);
        batchBottomLayout.setVisibility(View.GONE);
        batchOkText.setEnabled(true);

        // 100 reloads the records and refreshes the salary summary; 400 reloads without the
        // summary; other codes only reset the layout. Re-toggling selectedIndex with multi-select
        // off empties the batch picks.
        switch (resultCode) {
            case 100:
                gridAdapter.setMultiSelect(isMultiSelect);
                gridAdapter.toggleSelection(selectedIndex);
                gridAdapter.loadData();
                gridAdapter.animate = true;
                gridAdapter.lastVisibleDay = 0;
                gridAdapter.notifyDataSetChanged();
                updateSalaryInfo();
                batchText.setVisibility(View.VISIBLE);
                break;
            case 400:
                gridAdapter.setMultiSelect(isMultiSelect);
                gridAdapter.toggleSelection(selectedIndex);
                gridAdapter.animate = true;
                gridAdapter.loadData();
                gridAdapter.lastVisibleDay = 0;
                gridAdapter.notifyDataSetChanged();
                batchText.setVisibility(View.VISIBLE);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新考勤周期的工资信息
     */
    final void updateSalaryInfo() {
        DataOfMonWeek mlist = workDb.getOtSummaryByCalendar(Month_Week.month, cycleType, cycleIndex);

        // A null total is shown as 0.
        if (mlist.Hour == null) {
            hoursText.setText("0");
        } else {
            hoursText.setText("" + NumberRounder.round(mlist.Hour.floatValue()));
        }

        if (mlist.Salary == null) {
            salaryText.setText("0");
        } else {
            // Truncates to two decimals: 123.456 becomes 12345.6, then 12345, then 123.45.
            salaryText.setText("" + ((int) (mlist.Salary.floatValue() * 100) / (float) 100));
        }
        // Loads the cycle dates; their dataFromDay drives every grid adapter's buildDates.
        salaryCycle = workDb.getMonthCalendarData(cycleIndex);
        String showCycle = "本考勤周期（" + salaryCycle.dataFromMonth + "月" + salaryCycle.dataFromDay + "日-" + salaryCycle.dataToMonth + "月" + salaryCycle.dataToDay + "日）";

        cycleText.setText(showCycle);
    }

    /**
     * Reloads the shown grid's records when batch mode is switched.
     */
    final void updateBatchMode() {
        gridAdapter.loadData();
    }

    /**
     * Redraws the shown grid with its stored records.
     */
    final void updateMonthView() {
        gridAdapter.loadData();
        gridAdapter.lastVisibleDay = 0;
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the hour editor for the days picked in batch mode.
     */
    final void refreshCalendar() {
        openHourSelect(selectedIndex);
    }

    private void openHourSelect(int index) {
        waitingForResult = true;

        // In batch mode the selected dates carry the request; in single-select mode the date at
        // index does, and an index of -1 gives an empty string.
        ArrayList<String> dates = gridAdapter.getSelectedDates();

        String dateStr = gridAdapter.getDateString(index);

        Intent intent = new Intent();
        intent.setClass(context, Hour_select.class);
        intent.putExtra("type", "overtime");
        intent.putExtra("isMultiSelect", isMultiSelect);
        intent.putExtra("position", index);
        intent.putExtra("txt_date", dateStr);
        intent.putStringArrayListExtra("selectDayStr", dates);
        intent.putExtra("week_day", "");
        intent.putExtra("IsFormDetail", true);
        intent.putExtra("pos_clicked", index);
        // Request code 0; the editor's result comes back through onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final void onDaySelected(int index, CalendarGridViewAdapter adapter) {
        // Adopts the tapped page's adapter so later results redraw that grid.
        this.gridAdapter = adapter;
        gridAdapter.setMultiSelect(isMultiSelect);
        gridAdapter.toggleSelection(index);
        gridAdapter.lastVisibleDay = 0;
        gridAdapter.notifyDataSetChanged();
        // Enables the batch OK text once at least one day is picked; nothing here disables it when
        // the count falls back to zero.
        if (gridAdapter.getSelectedCount() > 0) batchOkText.setEnabled(true);
        // In single-select mode a tap opens the editor for that day at once.
        if (!isMultiSelect) openHourSelect(index);
    }

    @Override
    public final void onAdapterChanged(CalendarGridViewAdapter adapter) {
        // Keeps gridAdapter on the adapter of the page shown, as its page reports it, so later
        // results refresh that grid.
        this.gridAdapter = adapter;
    }

    private final class DayPagerAdapter extends FragmentStatePagerAdapter {
        public DayPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and this activity as its callback.
            return CalendarPageFragment.newInstance(position, callback);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }

}
