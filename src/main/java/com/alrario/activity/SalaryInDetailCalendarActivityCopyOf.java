/*
 * Shows a month grid of attendance days for salary detail, with pay, hours and attendance-cycle
 * totals under it, and lets the user page between months and open a day for editing. Flings and
 * taps on neighbouring-month cells call nextMonth or previousMonth, which rebuild the grid adapter
 * from the static monthOffset. They also shift weekOffset and call getPageName to refresh the
 * totals. A day tap launches Hour_select for a result. onActivityResult then leaves multi-select
 * mode, reselects the cell and refreshes the totals.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.calender.CalendarAdapter;
import com.alrario.gai.calender.Hour_select;
import com.alrario.gai.calender.LayoutAnimations;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.view.RewriteGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryInDetailCalendarActivityCopyOf extends JJBBaseActivity
    implements GestureDetector.OnGestureListener {
  ViewGroup.LayoutParams calendarLayoutParams;
  LinearLayout bottomBar1;
  LinearLayout bottomBar2;
  private RelativeLayout calendarContainer;
  private LinearLayout detailButtonLayout;
  private TextView batchButton;
  private TextView batchButton2;
  private TextView detailButton2;
  private TextView salaryText;
  private TextView attendanceCycleText;
  private TextView hoursText;
  private TextView weekdayLabel0;
  private TextView weekdayLabel1;
  private TextView weekdayLabel2;
  private TextView weekdayLabel3;
  private TextView weekdayLabel4;
  private TextView weekdayLabel5;
  private TextView weekdayLabel6;
  RelativeLayout topTitleLayout;
  TextView monthTitle;
  private RewriteGridView calendarGrid;
  TextView goTodayButton;
  GestureDetector gestureDetector = null;
  CalendarAdapter calendarAdapter = null;
  /**
   * Static, so the month offset from today is shared by every instance of this activity and
   * outlives it; showCurrentMonth resets it to 0, and nextMonth/previousMonth step it by one.
   */
  private static int monthOffset = 0;
  private static int savedOffset = 0;
  private int todayYear = 0;
  private int todayMonth = 0;
  private int todayDay = 0;
  private String todayString = "";
  private ConfirmDialog tipDialog;
  Button backButton;
  Button confirmButton;
  Context context;
  /**
   * Grid index of the last tapped cell, with -1 before any tap; onActivityResult uses it to
   * restore the selection after the edit screen returns.
   */
  int selectedPosition = -1;
  String selectedDate;
  private BackupManager dataLoader;
  /**
   * Months away from the current period, passed to the attendance query in getPageName; it moves
   * in step with monthOffset but is not reset by showCurrentMonth.
   */
  int weekOffset = 0;
  private String cycleRange = "";
  private String cycleType = "1";
  /**
   * While true, flings are ignored, taps on neighbouring-month cells do not turn the page, and
   * taps collect several days instead of opening one.
   */
  boolean multiSelectMode = false;

  /**
   * Holds today's weekday as 0 to 6, Sunday first, and not the weekday of a month's first day;
   * highlightToday uses it to pick the header label to mark.
   */
  private int firstWeekday;

  /**
   * Fixes today's year, month and day once, when the activity object is built, by formatting the
   * current date as "yyyy-M-d" and splitting on "-".
   */
  public SalaryInDetailCalendarActivityCopyOf() {
    Date localDate = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    todayString = dateFormat.format(localDate);
    todayYear = Integer.parseInt(todayString.split("-")[0]);
    todayMonth = Integer.parseInt(todayString.split("-")[1]);
    todayDay = Integer.parseInt(todayString.split("-")[2]);

    Calendar cal = Calendar.getInstance();
    cal.setTime(localDate);

    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to
    // 6; a Wednesday gives 4 - 1 = 3.
    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
    if (w < 0) {
      w = 0;
    }
    firstWeekday = w;
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.jjb_calendar);
    backButton = ((Button) findViewById(R.id.btn_back));
    confirmButton = ((Button) findViewById(R.id.btn_ok));
    calendarContainer = ((RelativeLayout) findViewById(R.id.LL_cal));
    topTitleLayout = ((RelativeLayout) findViewById(R.id.RL_topTitle));

    monthTitle = ((TextView) findViewById(R.id.tv_month));
    goTodayButton = ((TextView) findViewById(R.id.tv_goToday));

    bottomBar1 = ((LinearLayout) findViewById(R.id.bottom_item));
    bottomBar2 = ((LinearLayout) findViewById(R.id.bottom_item_2));
    detailButtonLayout =
        ((LinearLayout) findViewById(R.id.tv_jjb_calendar_detail));
    batchButton = ((TextView) findViewById(R.id.tv_jjb_calendar_piliang));
    detailButton2 =
        ((TextView) findViewById(R.id.tv_jjb_calendar_detail_2));
    batchButton2 = ((TextView) findViewById(R.id.tv_jjb_calendar_piliang_2));

    attendanceCycleText =
        ((TextView) findViewById(R.id.tv_jjb_calendar_attendance_cycle));
    salaryText =
        ((TextView) findViewById(R.id.tv_jjb_calendar_salary));
    hoursText =
        ((TextView) findViewById(R.id.tv_jjb_calendar_hours));
    weekdayLabel0 = ((TextView) findViewById(R.id.tv_weekday0));
    weekdayLabel1 = ((TextView) findViewById(R.id.tv_weekday1));
    weekdayLabel2 = ((TextView) findViewById(R.id.tv_weekday2));
    weekdayLabel3 = ((TextView) findViewById(R.id.tv_weekday3));
    weekdayLabel4 = ((TextView) findViewById(R.id.tv_weekday4));
    weekdayLabel5 = ((TextView) findViewById(R.id.tv_weekday5));
    weekdayLabel6 = ((TextView) findViewById(R.id.tv_weekday6));

    // context must be set before the dialog and BackupManager are built from it. showCurrentMonth
    // needs the views found above, because it sets the container animation and binds the grid.
    context = this;
    tipDialog = new ConfirmDialog(context);
    gestureDetector = new GestureDetector(this);
    dataLoader = new BackupManager(context);
    dataLoader.startAutoBackup();
    showCurrentMonth();

    getPageName();

    // Each click handler receives this activity so it can reach its fields and methods.
    batchButton.setOnClickListener(new CopyCalendarBatchModeToggleClick(this));

    batchButton2.setOnClickListener(new CopyCalendarRefreshClick(this));

    backButton.setOnClickListener(new CopyCalendarBackClick(this));

    goTodayButton.setOnClickListener(new CopyCalendarTodayClick(this));

    detailButtonLayout.setOnClickListener(new CopyCalendarOpenDetailClick(this));

    detailButton2.setOnClickListener(new CopyCalendarCancelBatchModeClick(this));
  }

  /**
   * Reads the hours, salary and attendance-cycle bounds for the period at weekOffset. It writes
   * them into the three summary texts, using "0" for a missing hours or salary value.
   */
  final void getPageName() {
    DataOfMonWeek da = new DataOfMonWeek();
    da = AttendanceDataQuery.queryData(Month_Week.month, cycleType,
        weekOffset);

    if (da.Hour != null) hoursText.setText("" + NumberRounder.round(da.Hour.floatValue()));
    // Casting to int truncates to two decimals instead of rounding: 123.456 becomes 12345.6, then
    // 12345, then 123.45.
    if (da.Salary != null) salaryText.setText(
        "" + (int) (da.Salary.floatValue() * 100.0F) / 100.0F);

    if (da.Hour == null) hoursText.setText("0");
    if (da.Salary == null) {
      salaryText.setText("0");
    }
    // Only M_day_from is checked, so a null start leaves cycleRange null and shows the "not set"
    // text. Otherwise both bounds are joined with "--" so they can be split apart below.
    cycleRange = da.M_day_from == null ? null : da.M_day_from + "--" + da.M_day_to;
    if (cycleRange != null && cycleRange.length() > 0) {
      String[] fromToArrays = cycleRange.split("--");
      String[] froms = fromToArrays[0].split("-");
      String[] tos = fromToArrays[1].split("-");

      // This local shadows the field, which keeps the raw "from--to" string. Index 1 of each
      // "-"-split bound is taken as the month and index 2 as the day.
      String cycleRange = "本考勤周期（" + froms[1] + "月" + froms[2] + "日-" + tos[1] + "月" + tos[2] + "日）";
      attendanceCycleText.setText(cycleRange);
    } else {
      attendanceCycleText.setText("考勤周期未设置");
    }
  }

  /**
   * Clears the background of all seven weekday header labels. Then, only when the shown month is
   * today's month, it marks the label at index firstWeekday.
   */
  private void highlightToday() {
    weekdayLabel0.setBackgroundResource(0);
    weekdayLabel1.setBackgroundResource(0);
    weekdayLabel2.setBackgroundResource(0);
    weekdayLabel3.setBackgroundResource(0);
    weekdayLabel4.setBackgroundResource(0);
    weekdayLabel5.setBackgroundResource(0);
    weekdayLabel6.setBackgroundResource(0);

    // Year and month are compared as "year-month" strings. Both sides are built from unpadded
    // numbers, so the adapter's values must be unpadded too for a match.
    if ((this.calendarAdapter.getShowYear() + "-" + this.calendarAdapter.getShowMonth())
        .equalsIgnoreCase(this.todayYear + "-" + this.todayMonth))
      switch (this.firstWeekday) {
        case 0:
          this.weekdayLabel0
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel0.setTextColor(getResources().getColor(R.color.black));
          break;
        case 1:
          this.weekdayLabel1
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel1.setTextColor(getResources().getColor(R.color.black));
          break;
        case 2:
          this.weekdayLabel2
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel2.setTextColor(getResources().getColor(R.color.black));
          break;
        case 3:
          this.weekdayLabel3
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel3.setTextColor(getResources().getColor(R.color.black));
          break;
        case 4:
          this.weekdayLabel4
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel4.setTextColor(getResources().getColor(R.color.black));
          break;
        case 5:
          this.weekdayLabel5
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel5.setTextColor(getResources().getColor(R.color.black));
          break;
        case 6:
          this.weekdayLabel6
              .setBackgroundResource(R.drawable.jjb_bg_currentweekday);
          this.weekdayLabel6.setTextColor(getResources().getColor(R.color.black));
      }
  }

  /**
   * Jumps back to today's month and resets both static offsets. synchronized keeps it from
   * interleaving with nextMonth and previousMonth on this activity.
   */
  final synchronized void showCurrentMonth() {
    this.calendarContainer.setLayoutAnimation(LayoutAnimations.forCurrentMonth());

    monthOffset = 0;
    savedOffset = 0;
    this.todayYear = Integer.parseInt(this.todayString.split("-")[0]);
    this.todayMonth = Integer.parseInt(this.todayString.split("-")[1]);
    this.todayDay = Integer.parseInt(this.todayString.split("-")[2]);
    // initGridView must run before setAdapter, because it looks up the grid view and attaches the
    // touch and item-click listeners to it.
    initGridView();
    this.calendarAdapter = new CalendarAdapter(this, monthOffset, this.todayYear,
        this.todayMonth, this.todayDay, screenWidth, this.batchButton2);

    this.calendarGrid.setAdapter(this.calendarAdapter);
    updateMonthTitle(this.monthTitle);
    // New layout params are set on every rebuild so the container fills the width and wraps the
    // height of the new grid.
    this.calendarLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    this.calendarContainer.setLayoutParams(this.calendarLayoutParams);
    highlightToday();
  }

  /**
   * Builds a fresh adapter one month ahead of the current offset, with the next-month layout
   * animation, then refreshes the title and the today highlight.
   */
  final synchronized void nextMonth() {
    this.calendarContainer.setLayoutAnimation(LayoutAnimations.forNextMonth());
    initGridView();
    // Flings and taps on neighbouring-month cells change monthOffset and weekOffset together.
    monthOffset += 1;
    this.calendarAdapter = new CalendarAdapter(this, monthOffset, this.todayYear,
        this.todayMonth, this.todayDay, screenWidth, this.batchButton2);
    this.calendarGrid.setAdapter(this.calendarAdapter);
    updateMonthTitle(this.monthTitle);

    this.calendarLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    this.calendarContainer.setLayoutParams(this.calendarLayoutParams);
    highlightToday();
  }

  /**
   * Mirror of nextMonth: steps the offset back by one and uses the previous-month animation.
   */
  final synchronized void previousMonth() {
    this.calendarContainer.setLayoutAnimation(LayoutAnimations.forPreviousMonth());
    initGridView();
    monthOffset -= 1;
    this.calendarAdapter = new CalendarAdapter(this, monthOffset, this.todayYear,
        this.todayMonth, this.todayDay, screenWidth, this.batchButton2);
    this.calendarGrid.setAdapter(this.calendarAdapter);
    updateMonthTitle(this.monthTitle);

    this.calendarLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    this.calendarContainer.setLayoutParams(this.calendarLayoutParams);
    highlightToday();
  }

  /**
   * A horizontal drag of more than 50 pixels turns the page: starting at x=300 and ending at x=200
   * gives 100 > 50, so the next month is shown. A drag to the right by more than 50 shows the
   * previous month.
   */
  @Override
  public boolean onFling(MotionEvent prevEvent, MotionEvent currentEvent,
                         float velocityX, float velocityY) {
    boolean result = false;
    if (!this.multiSelectMode)
      if (prevEvent.getX() - currentEvent.getX() > 50.0F) {
        nextMonth();
        this.weekOffset += 1;
        getPageName();

        // Once the page has moved, the today button stays visible. It shows the short "today" text
        // at offsets 0 and -1, and the "back to today" text at any other offset.
        if (this.weekOffset == 0) {
          goTodayButton.setVisibility(View.VISIBLE);
          goTodayButton.setText("今天");
        } else if (this.weekOffset == -1) {
          goTodayButton.setVisibility(View.VISIBLE);
          goTodayButton.setText("今天");
        } else {
          goTodayButton.setVisibility(View.VISIBLE);
          goTodayButton.setText("回到今天");
        }
        result = true;
      } else if (prevEvent.getX() - currentEvent.getX() < -50.0F) {
        previousMonth();
        this.weekOffset -= 1;
        getPageName();

        // Going back shows the button only when the offset returns to 0 and hides it otherwise.
        if (this.weekOffset == 0) {
          goTodayButton.setVisibility(View.VISIBLE);
          goTodayButton.setText("今天");
        } else {
          goTodayButton.setVisibility(View.GONE);
        }
        result = true;

      }
    return result;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // Touches on the activity window go to the gesture detector, which calls onFling; the grid's
    // own touches go through touchListener.
    return this.gestureDetector.onTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean onDown(MotionEvent paramMotionEvent) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent paramMotionEvent) {
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1,
                          MotionEvent paramMotionEvent2, float paramFloat1,
                          float paramFloat2) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent paramMotionEvent) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
    return false;
  }

  /**
   * Built during field initialisation, before onCreate, and attached to the grid each time
   * initGridView runs.
   */
  View.OnTouchListener touchListener = new CopyCalendarTouchListener(this);

  /**
   * Left empty: all view lookup and setup happens in onCreate.
   */
  @Override
  protected final void initViews() {
  }

  @Override
  protected final void initData() {
  }

  /**
   * Handles the return from Hour_select started by openHourSelect. A null Intent changes nothing.
   * Otherwise the screen leaves multi-select mode and restores the normal title and bottom bars
   * before the result code is checked.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2,
                                  Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);

    if (paramIntent != null) {
      this.multiSelectMode = false;
      this.confirmButton.setVisibility(View.GONE);
      this.topTitleLayout.setVisibility(View.VISIBLE);
      this.bottomBar1.setVisibility(View.VISIBLE);
      this.bottomBar2.setVisibility(View.GONE);

      this.batchButton2.setEnabled(true);

      switch (paramInt2) {
        // Result 100 reselects the tapped cell and rebinds the adapter with animation. It also
        // restarts the backup and reloads the totals so they reflect the saved change.
        case 100:
          this.calendarAdapter.selectPosition(this.selectedPosition);
          this.calendarAdapter.needsAnimation = true;
          this.calendarGrid
              .setAdapter(this.calendarAdapter);
          dataLoader.startAutoBackup();
          getPageName();

          // The tip dialog appears only when the returned leave type matches this text and the
          // "is_first_com" flag is unset or true.
          if ((paramIntent.getStringExtra("leave_type")
              .equalsIgnoreCase("事假"))
              && (AttentionCallback.getBoolean(
              "is_first_com", true))) {
            tipDialog.show(
                "事假设置",
                "记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
                "立即设置", "下次设置", new CopyCalendarCompassionateLeaveListener(
                    this));
          }
          break;
        // Result 400 only reselects the cell and rebinds the adapter without animation, leaving
        // the totals as they were.
        case 400:
          this.calendarAdapter.selectPosition(this.selectedPosition);
          this.calendarAdapter.needsAnimation = false;
          this.calendarGrid.setAdapter(this.calendarAdapter);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Writes the adapter's shown year and month with the year and month characters and a trailing
   * tab.
   */
  private void updateMonthTitle(TextView paramTextView) {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(this.calendarAdapter.getShowYear())
        .append("年")
        .append(this.calendarAdapter.getShowMonth()).append("月").append("\t");

    paramTextView.setText(localStringBuffer);
    // -1 is the colour int 0xFFFFFFFF, opaque white.
    paramTextView.setTextColor(-1);
  }

  /**
   * Starts the hour editor for one or several days, with request code 0. It passes the
   * multi-select flag, the tapped position, the padded date and the adapter's selected day
   * strings; the outcome comes back in onActivityResult.
   */
  private void openHourSelect(int position) {
    Intent intent = new Intent();
    intent.setClass(context, Hour_select.class);
    intent.putExtra("type", "overtime");
    intent.putExtra("isMultiSelect", multiSelectMode);
    intent.putExtra("position", position);
    intent.putExtra("txt_date", selectedDate);
    intent.putStringArrayListExtra("selectDayStr", calendarAdapter.getSelectedDayStrings());

    intent.putExtra("week_day", "");
    intent.putExtra("IsFormDetail", true);
    intent.putExtra("pos_clicked", position);
    ((Activity) context).startActivityForResult(intent, 0);
  }

  // Tapping a cell of a neighbouring month turns the page; a cell of the shown month
  // is selected (multi-select) or opened for editing.
  static void onDayItemClick(SalaryInDetailCalendarActivityCopyOf activity, int position) {
    // monthStart and monthEnd come from the current adapter, so they describe the month shown
    // before any page turn below.
    int monthStart = activity.calendarAdapter.getMonthStart();
    int monthEnd = activity.calendarAdapter.getMonthEnd();
    activity.selectedPosition = position;
    if (!activity.multiSelectMode) {
      // The tapped cell belongs to the previous month. After the page turn, 28 is added to find
      // the same day in the new grid: with monthStart 10, position 2 is below 3, so the grid goes
      // back and index 30 is selected.
      if (position < monthStart - 7) {
        activity.previousMonth();
        activity.weekOffset -= 1;
        activity.getPageName();
        activity.calendarAdapter.selectPosition(position + 28);
        activity.calendarAdapter.notifyDataSetChanged();
        return;
      }
      if (position > monthEnd - 7) {
        activity.nextMonth();
        activity.weekOffset += 1;
        activity.getPageName();
        // When monthEnd - 7 is 34 or more, 35 is subtracted instead of 28: with monthEnd 40,
        // position 35 becomes 7; with monthEnd 42, position 36 becomes 1.
        int newPosition = monthEnd - 7 >= 34 ? position - 35 : position - 28;
        activity.calendarAdapter.selectPosition(newPosition);
        activity.calendarAdapter.notifyDataSetChanged();
        return;
      }
    }
    // Only cells of the shown month are handled here. In multi-select mode, taps outside this
    // range do nothing at all.
    if (monthStart <= position + 7 && position <= monthEnd - 7) {
      String day = activity.calendarAdapter.getDateByPosition(position).split("\\;")[0];
      String year = activity.calendarAdapter.getShowYear();
      String month = activity.calendarAdapter.getShowMonth();
      activity.calendarAdapter.selectPosition(position);
      activity.calendarAdapter.notifyDataSetChanged();
      // Month and day are zero-padded so the date reads year-MM-DD: month "3" and day "7" give
      // "-03-07".
      activity.selectedDate = year + "-" + (month.length() == 1 ? "0" + month : month) + "-"
          + (day.length() == 1 ? "0" + day : day);
      if (activity.multiSelectMode) {
        int selectedCount = activity.calendarAdapter.getSelectedCount();
        if (selectedCount > 0) {
          activity.confirmButton.setVisibility(View.VISIBLE);
          // The confirm text is set only when the first day is picked; later picks leave it as it
          // is.
          if (selectedCount == 1) {
            activity.confirmButton.setText("请选择批量记录的日期");
            activity.batchButton2.setEnabled(true);
          }
        } else {
          activity.confirmButton.setVisibility(View.GONE);
        }
      } else {
        activity.openHourSelect(position);
      }
    }
  }

  /**
   * Looks up the grid again and reattaches both listeners each time a month is built, so every new
   * adapter's grid is wired the same way.
   */
  private void initGridView() {
    this.calendarGrid = ((RewriteGridView) findViewById(R.id.gridview));
    this.calendarGrid.setOnTouchListener(this.touchListener);
    this.calendarGrid.setOnItemClickListener(new CopyCalendarItemClickListener(this));
  }
}
