/*
 * Shows one month of a salary calendar in an Android activity, with the overtime hours, salary and
 * attendance cycle of the shown period above the grid. Flings, arrow taps and taps on days of an
 * adjacent month move the static monthOffset and the instance weekOffset1 together: the first
 * rebuilds the CalendarAdapter, and the second feeds loadPageData's summary query. A normal day
 * tap opens Hour_select for a result. In multi-select mode, taps only change the selection.
 * onActivityResult leaves multi-select mode, rebuilds the adapter around selectedPosition and, for
 * result 100, reloads the totals.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.calender.CalendarAdapter;
import com.alrario.gai.calender.Hour_select;
import com.alrario.gai.calender.LayoutAnimations;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.dalvario.dgq.database.TopicDao;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.view.RewriteGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 详情页面的日历页面
 * @Description: 详情页面的日历页面
 * @File: SalaryInDetailCalendarActivity.java
 *
 */
public class SalaryInDetailCalendarActivity extends JJBBaseActivity implements
		GestureDetector.OnGestureListener {

	/**
	 * Set to this activity in onCreate; used as the context for Intents, the DAO, the backup
	 * manager and the dialog.
	 */
	Context context;
	/** 手势识别 */
	GestureDetector gestureDetector = null;

	/** 日历控件 */
	RelativeLayout topTitleLayout;
	LinearLayout leftRightLayout;
	private TextView leftArrow;
	private TextView rightArrow;
	private RelativeLayout calendarLayout;
	TextView monthText;
	TextView goTodayText;
	CalendarAdapter calendarAdapter = null;
	/** 日历上方详情 */
	TextView detailText;
	/** 日历上方批量 */
	private TextView batchText2;
	private TextView attendanceCycleText;
	private TextView salaryText;
	private TextView hoursText;
	private TextView weekday0Text;
	private TextView weekday1Text;
	private TextView weekday2Text;
	private TextView weekday3Text;
	private TextView weekday4Text;
	private TextView weekday5Text;
	private TextView weekday6Text;
	private final ColorStateList[] weekdayColors = new ColorStateList[7];
	LinearLayout bottomItemLayout;
	/** 批量下的item布局 */
	LinearLayout bottomItem2Layout;
	/**
	 * 去除日历之间的线
	 */
	private RewriteGridView gridView;

	/** 返回触摸区域 */
	View backView;
	/** 返回按钮 */
	Button backButton;
	/** 批量选择按钮 */
	TextView batchText;
	/** 详情按钮 */
	private LinearLayout detailLayout;
	/**
	 * Static, so every instance of this activity shares it; initCalendar resets it to 0 (today's
	 * month), and each next or previous page adds or subtracts one, so two left flings from
	 * today's month give 2.
	 */
	private static int monthOffset = 0;// 基准日期和即将显示日期—月份置间距(负数为前，正数为后)

	/**
	 * Static and reset to 0 by initCalendar alongside monthOffset.
	 */
	static int weekOffset = 0;// 基准日期和即将显示日期—星期置间距(负数为前，正数为后)

	/**
	 * Today's parts; they are parsed from todayString, which is fixed when the instance is built,
	 * so they stay on the same day for the activity's lifetime.
	 */
	private int todayYear = 0;
	private int todayMonth = 0;
	private int todayDay = 0;
	/**
	 * 0 to 6 with Sunday as 0, matching weekday0Text to weekday6Text.
	 */
	private int todayWeekday;
	/** 获得今天的日期 */
	private String todayString = "";
	/** 选中日期 */
	String selectedDate;

	/** 记录圆点的引导显示 */
	PrefsStore prefs;

	/** 按钮 */
	Button btnOk;

	// 批量选择引导页
	RelativeLayout gridContainer;
	ViewGroup.LayoutParams gridLayoutParams;
	private ImageView guideSixImage;
	private boolean isFirstGuideSix;

	private SalaryBillDao salaryBillDao;
	SalaryDbManager dbHelper;
	TopicDao statsHelper;

	// 当前选中行的position
	int selectedPosition = -1;
	/**
	 * Passed to getOtSummaryByCalendar as the period offset; swipes and taps on a day of the
	 * previous or next month move it, one step per month.
	 */
	int weekOffset1 = 0;

	// 考勤周期
	private String cycle = "";

	/**
	 * Passed unchanged as the second argument of every getOtSummaryByCalendar call.
	 */
	private String WEEK_TYPE = "1";

	/** 是否进入多选模式 */
	boolean multiSelect = false;

	/**
	 * Captures today once: the "yyyy-M-d" pattern leaves month and day unpadded, so the fifth of
	 * March gives month 3 and day 5.
	 */
	public SalaryInDetailCalendarActivity() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		todayString = sdf.format(date);
		todayYear = Integer.parseInt(todayString.split("-")[0]);
		todayMonth = Integer.parseInt(todayString.split("-")[1]);
		todayDay = Integer.parseInt(todayString.split("-")[2]);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives the 0-based
		// header index, and the clamp keeps it at 0 or above.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		todayWeekday = weekday >= 0 ? weekday : 0;
	}

	/** 禁止日历-日滚动 */
	View.OnTouchListener gridTouchListener = new CalendarTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base class runs first, then setContentView must come before every findViewById
		// below, or they return null.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jjb_calendar);
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_back);
		btnOk = (Button) findViewById(R.id.btn_ok);
		leftRightLayout = (LinearLayout) findViewById(R.id.ll_left_right);
		leftArrow = (TextView) findViewById(R.id.ib_left);
		rightArrow = (TextView) findViewById(R.id.ib_right);
		calendarLayout = (RelativeLayout) findViewById(R.id.LL_cal);
		topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		monthText = (TextView) findViewById(R.id.tv_month);
		goTodayText = (TextView) findViewById(R.id.tv_goToday);
		bottomItemLayout = (LinearLayout) findViewById(R.id.bottom_item);
		bottomItem2Layout = (LinearLayout) findViewById(R.id.bottom_item_2);// 批量时日历上下的布局
		detailLayout = (LinearLayout) findViewById(R.id.tv_jjb_calendar_detail);
		batchText = (TextView) findViewById(R.id.tv_jjb_calendar_piliang);
		detailText = (TextView) findViewById(R.id.tv_jjb_calendar_detail_2);
		batchText2 = (TextView) findViewById(R.id.tv_jjb_calendar_piliang_2);
		attendanceCycleText = (TextView) findViewById(R.id.tv_jjb_calendar_attendance_cycle);// 考勤周期
		salaryText = (TextView) findViewById(R.id.tv_jjb_calendar_salary);
		hoursText = (TextView) findViewById(R.id.tv_jjb_calendar_hours);
		weekday0Text = (TextView) findViewById(R.id.tv_weekday0);
		weekday1Text = (TextView) findViewById(R.id.tv_weekday1);
		weekday2Text = (TextView) findViewById(R.id.tv_weekday2);
		weekday3Text = (TextView) findViewById(R.id.tv_weekday3);
		weekday4Text = (TextView) findViewById(R.id.tv_weekday4);
		weekday5Text = (TextView) findViewById(R.id.tv_weekday5);
		weekday6Text = (TextView) findViewById(R.id.tv_weekday6);
		// Starts disabled and is also passed to each CalendarAdapter built below.
		batchText2.setEnabled(false);

		/************************** 设置日历手势感应 ****************************/
		gridContainer = (RelativeLayout) findViewById(R.id.rl_gride);
		guideSixImage = (ImageView) findViewById(R.id.jjb_guide_six);
		context = this;
		// This activity is the gesture listener, so onFling below receives the flings this
		// detector recognises from onTouchEvent.
		gestureDetector = new GestureDetector(this);
		// Auto backup starts on create and again after each result with code 100.
		backupManager = new BackupManager(context);
		backupManager.startAutoBackup();
		salaryBillDao = new SalaryBillDao(context);
		dbHelper = SalaryDbManager.getInstance(context);
		statsHelper = new TopicDao();
		prefs = new PrefsStore();
		// initCalendar must run before anything that reads calendarAdapter; loadPageData needs
		// only dbHelper and weekOffset1, still 0 here.
		initCalendar();// 初始化日历
		loadPageData();// 初始化页面加班数据以及事假数据和薪资
		// 判断第6部是否要显示引导页
		isFirstGuideSix = prefs.get("is_first_guide_six",
				true);
		CalendarFirstGuideDismissClick guideDismissClick = new CalendarFirstGuideDismissClick(this);
		if (isFirstGuideSix) {
			gridContainer.setVisibility(View.VISIBLE);
			guideSixImage.setOnClickListener(guideDismissClick);
			gridContainer.setOnClickListener(guideDismissClick);
		} else {
			gridContainer.setVisibility(View.GONE);
		}

		/**************************** 用户点击事件 ************************************/
		/** 批量选择事件 */
		batchText.setOnClickListener(new CalendarBatchModeToggleClick(this));
		batchText2.setOnClickListener(new CalendarRefreshClick(this));

		backView.setOnClickListener(new CalendarBackClick(this));
		backButton.setOnClickListener(new CalendarCloseClick(this));

		leftArrow.setOnClickListener(new CalendarPreviousMonthClick(this));
		rightArrow.setOnClickListener(new CalendarNextMonthClick(this));

		goTodayText.setOnClickListener(new CalendarTodayResetClick(this));

		/** 收支详情 */
		detailLayout.setOnClickListener(new CalendarOpenDetailClick(this));
		/** 详情/批量 */
		detailText.setOnClickListener(new CalendarCancelBatchModeClick(this));
	}

	/**
	 * 获取页面数据
	 */
	final void loadPageData() {
		// Summary of the period weekOffset1 steps away from the current one; callers change
		// weekOffset1 first and then call this.
		DataOfMonWeek monWeekData = dbHelper.getOtSummaryByCalendar(
			Month_Week.month, WEEK_TYPE, weekOffset1);

		// A null total shows "0"; otherwise the value goes through NumberRounder.
		hoursText.setText(monWeekData.Hour == null ? "0" : NumberRounder.round(monWeekData.Hour.floatValue())
				+ "");
		// Truncates toward zero to two decimals: 123.456 becomes 12345, then 123.45; a whole 100
		// prints as "100.0" because the result is a float.
		salaryText.setText(monWeekData.Salary == null ? "0" : (int) ((monWeekData.Salary.floatValue()) * 100)
				/ (float) 100 + "");
		// The period's first and last days, "Y-MM-DD--Y-MM-DD"; only the month and day parts are
		// shown, e.g. "x-03-01--x-03-31" shows "本考勤周期（03月01日-03月31日）".
		cycle = monWeekData.M_day_from == null ? null : monWeekData.M_day_from + "--" + monWeekData.M_day_to;
		// cycle is null when the start day is missing, which shows the not-set text. Parsing needs
		// both halves to split on "-" into at least three parts.
		if (cycle != null && cycle.contains("--")) {
			String[] words = cycle.split("--");
			String[] startParts = words[0].split("-");
			String[] endParts = words[1].split("-");
			String cycleText = "本考勤周期（" + startParts[1] + "月" + startParts[2] + "日-"
					+ endParts[1] + "月" + endParts[2] + "日）";
			attendanceCycleText.setText(cycleText);
		} else {
			attendanceCycleText.setText("考勤周期未设置");
		}
	}

	
	/** 恢复星期标题的原始文字颜色 */
	private void resetWeekdayColors() {
		// Order matches todayWeekday, so views[i] is the header for weekday i.
		TextView[] views = { weekday0Text, weekday1Text, weekday2Text, weekday3Text,
				weekday4Text, weekday5Text, weekday6Text };
		for (int i = 0; i < views.length; i++) {
			// The first call stores each header's color from the layout. Later calls restore it,
			// which clears the previous highlight. This works because highlightToday calls this
			// before it sets any color.
			if (weekdayColors[i] == null) {
				weekdayColors[i] = views[i].getTextColors();
			}
			views[i].setTextColor(weekdayColors[i]);
		}
	}

	/** 高亮显示日历中今天的位置 */
	private void highlightToday() {

		// Clears any header backgrounds before the recolor.
		weekday0Text.setBackgroundResource(0);
		weekday1Text.setBackgroundResource(0);
		weekday2Text.setBackgroundResource(0);
		weekday3Text.setBackgroundResource(0);
		weekday4Text.setBackgroundResource(0);
		weekday5Text.setBackgroundResource(0);
		weekday6Text.setBackgroundResource(0);
		resetWeekdayColors();
		// Compares the adapter's year and month as text with today's, so a header is recolored
		// only while today's month is shown.
		if ((calendarAdapter.getSelectedYear() + "-" + calendarAdapter
				.getSelectedMonth()).equalsIgnoreCase(todayYear + "-"
				+ todayMonth)) {
			switch (todayWeekday) {

			case 0:
				weekday0Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;

			case 1:
				weekday1Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			case 2:
				weekday2Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			case 3:
				weekday3Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			case 4:
				weekday4Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			case 5:
				weekday5Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			case 6:
				weekday6Text.setTextColor(getResources().getColor(R.color.jjb_color_444444));
				break;
			}
		}
	}

	/**
	 * 初始化日历
	 */
	final void initCalendar() {
		// The first grid fades in; page changes use slide animations instead.
		calendarLayout.setLayoutAnimation(LayoutAnimations
				.fadeInAnimation());
		// Returns the calendar to today's month; weekOffset1 is not touched here.
		monthOffset = 0;
		weekOffset = 0;
		todayYear = Integer.parseInt(todayString.split("-")[0]);
		todayMonth = Integer.parseInt(todayString.split("-")[1]);
		todayDay = Integer.parseInt(todayString.split("-")[2]);
		// Re-finds the grid and re-attaches its listeners before the new adapter is set.
		initGrid();
		// 获取日历中年月
		calendarAdapter = new CalendarAdapter(this, monthOffset, todayYear,
				todayMonth, todayDay, screenWidth, batchText2);
		gridView.setAdapter(calendarAdapter);
		updateMonthTitle(monthText);// 更新日历标题
		// Layout params are reapplied after each adapter swap so the calendar container is laid
		// out again: full width, content height.
		gridLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(gridLayoutParams);
		highlightToday();
	}

	/**
	 * 显示下个月日历
	 */
	final void showNextMonth() {
		// Slides in from the right. The offset is raised before the adapter is built, so the
		// adapter shows the next month; callers keep weekOffset1 and the totals in step.
		calendarLayout
				.setLayoutAnimation(LayoutAnimations.fadeSlideFromRightAnimation());
		initGrid();
		monthOffset++;
		calendarAdapter = new CalendarAdapter(this, monthOffset, todayYear,
				todayMonth, todayDay, screenWidth, batchText2);
		gridView.setAdapter(calendarAdapter);
		updateMonthTitle(monthText);
		gridLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(gridLayoutParams);
		highlightToday();
	}

	/**
	 * 显示上个月日历
	 */
	final void showPreviousMonth() {

		calendarLayout
				.setLayoutAnimation(LayoutAnimations.fadeSlideFromLeftAnimation());
		initGrid();
		monthOffset--;
		calendarAdapter = new CalendarAdapter(this, monthOffset, todayYear,
				todayMonth, todayDay, screenWidth, batchText2);
		gridView.setAdapter(calendarAdapter);
		updateMonthTitle(monthText);
		gridLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(gridLayoutParams);
		highlightToday();
	}



	
	// 滑动日历
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored in multi-select mode so the selection stays on the shown month. A
		// horizontal travel of more than 50 pixels pages: start x 300 and end x 200 gives 100, a
		// left swipe, so the next month shows.
		if (!multiSelect) {
			if (e1.getX() - e2.getX() > 50) {
				showNextMonth();// 向左滑动
				weekOffset1++;
				loadPageData();// 滑动加薪资页面

				// The return-to-today control is shown after any page change by fling.
				goTodayText.setVisibility(View.VISIBLE);
				return true;
			} else if (e1.getX() - e2.getX() < -50) {
				showPreviousMonth();// 向右滑动
				weekOffset1--;
				loadPageData();// 滑动修改薪资页面
				goTodayText.setVisibility(View.VISIBLE);
				return true;
			}
		}
		// Shorter swipes are not consumed.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to the detector, which calls onFling.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent changes nothing. Otherwise multi-select mode ends and the normal-mode
		// views return before the result code is checked; codes other than 100 and 400 stop there.
		if (data != null) {
			/** 退出多选模式 */
			multiSelect = false;
			batchText.setVisibility(View.VISIBLE);
			detailText.setVisibility(View.GONE);

			btnOk.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);

			monthText.setVisibility(View.VISIBLE);
			goTodayText.setVisibility(View.VISIBLE);

			leftRightLayout.setVisibility(View.VISIBLE);
			topTitleLayout.setVisibility(View.VISIBLE);
			bottomItemLayout.setVisibility(View.VISIBLE);

			bottomItem2Layout.setVisibility(View.GONE);
			switch (resultCode) {
			case 100:
				/** 更新日历 */
				calendarAdapter = new CalendarAdapter(this, monthOffset,
						todayYear, todayMonth, todayDay, screenWidth,
						batchText2);
				// Reapplies the last tapped cell, so the selection survives the rebuilt adapter.
				calendarAdapter.selectPosition(this.selectedPosition);
				calendarAdapter.needsAnimation = true;
				gridView.setAdapter(calendarAdapter);
				backupManager.startAutoBackup();
				loadPageData();

				// For a personal-leave result, the setup prompt shows only while the
				// "is_first_com" flag is unset or still true.
				if (data.getStringExtra("leave_type").equalsIgnoreCase("事假")) {
					boolean isFirstCom = prefs.get(
							"is_first_com", true);
					if (isFirstCom) {
						new ConfirmDialog(context).show("事假设置",
								"记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
								"立即设置", "下次设置",
								new CalendarCompassionateLeaveListener(
										this));
					}
				}
				break;
			case 400:
				/** 选取日历 */
				/** 更新日历 */
				calendarAdapter = new CalendarAdapter(this, monthOffset,
						todayYear, todayMonth, todayDay, screenWidth,
						batchText2);
				calendarAdapter.selectPosition(this.selectedPosition);
				// Code 400 rebuilds the grid without animation and without reloading the totals or
				// starting a backup.
				calendarAdapter.needsAnimation = false;
				gridView.setAdapter(calendarAdapter);
			}
		}

	}

	/**
	 * 更新日历标题
	 * @param view
	 */
	private void updateMonthTitle(TextView view) {
		// Builds the title as the year followed by "年", a newline, then the month followed by "月"
		// and a tab.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(calendarAdapter.getSelectedYear()).append("年\n")
				.append(calendarAdapter.getSelectedMonth()).append("月\t");
		view.setText(stringBuffer);
		view.setTextColor(Color.WHITE);
	}

	private BackupManager backupManager;

	private void openHourSelect(int position) {

		// The extras carry the mode, the tapped position (-1 when opened without one) and the
		// adapter's selected dates. txt_date is the last date set by onDayClicked, null before any
		// tap. The request code is 0.
		Intent intent = new Intent();
		intent.setClass(context, Hour_select.class);
		intent.putExtra("type", "overtime");
		intent.putExtra("isMultiSelect", multiSelect);
		intent.putExtra("position", position);
		intent.putExtra("txt_date", selectedDate);
		intent.putStringArrayListExtra("selectDayStr",
				calendarAdapter.getSelectedDates());
		intent.putExtra("week_day", "");
		intent.putExtra("IsFormDetail", true);// 变量是用来区别Hour_select从哪个页面跳转而来
		intent.putExtra("pos_clicked", position);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/** 初始化日历网格并设置触摸与点击监听 */
	private void initGrid() {
		// Runs on every page change and re-attaches both listeners to the grid found here.
		gridView = (RewriteGridView) findViewById(R.id.gridview);
		gridView.setOnTouchListener(gridTouchListener);

		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
	}

	/**
	 * 点击日历中的某一天：点到上/下月的日期时翻页，否则记录选中日期并进入加班选择或更新批量状态
	 */
	void onDayClicked(int position) {
		// Both bounds come from the adapter. A cell counts as in this month when monthStart - 7 <=
		// position <= monthEnd - 7.
		int monthStart = calendarAdapter.getFirstWeekEnd();
		int monthEnd = calendarAdapter.getMonthEnd();
		selectedPosition = position;
		if (!multiSelect) {
			// Example: with monthStart 10, position 2 is below 3, so the previous month is shown
			// and cell 30 (2 + 28) is selected in the new grid.
			if (position < monthStart - 7) {
				showPreviousMonth();
				weekOffset1--;
				loadPageData();
				calendarAdapter.selectPosition(position + 28);
				calendarAdapter.notifyDataSetChanged();
				return;
			}
			// Example: with monthEnd 40, position 35 exceeds 33. Since 33 is under 34, the shift
			// is 28 and cell 7 is selected. With monthEnd 42, the bound 35 is at least 34, so
			// position 36 shifts by 35 to cell 1.
			if (position > monthEnd - 7) {
				showNextMonth();
				weekOffset1++;
				loadPageData();
				int newPosition = monthEnd - 7 >= 34 ? position - 35 : position - 28;
				calendarAdapter.selectPosition(newPosition);
				calendarAdapter.notifyDataSetChanged();
				return;
			}
		}
		// In multi-select mode the paging branches are skipped, so taps outside these bounds do
		// nothing.
		if (monthStart <= position + 7 && position <= monthEnd - 7) {
			// The cell text's first ";"-separated field is the day number.
			String day = calendarAdapter.getCellData(position).split("\\;")[0];
			String year = calendarAdapter.getSelectedYear();
			String month = calendarAdapter.getSelectedMonth();
			calendarAdapter.selectPosition(position);
			calendarAdapter.notifyDataSetChanged();
			// Zero-pads a one-digit month or day, so month "3" and day "5" give year + "-03-05".
			selectedDate = year + "-" + (month.length() == 1 ? "0" + month : month)
					+ "-" + (day.length() == 1 ? "0" + day : day);
			if (multiSelect) {
				int selectedCount = calendarAdapter.getSelectedCount();
				// One or more selected days shows the confirm button; the prompt text is set only
				// when exactly one is selected, and none hides the button.
				if (selectedCount > 0) {
					btnOk.setVisibility(View.VISIBLE);
					if (selectedCount == 1) {
						btnOk.setText("请选择批量记录的日期");
					}
				} else {
					btnOk.setVisibility(View.GONE);
				}
			} else {
				openHourSelect(position);
			}
		}
	}

	/** 清除当前选中行 */
	int clearSelectedPosition() {
		// Returns -1 so a caller can clear and assign in one expression.
		selectedPosition = -1;
		return -1;
	}

	/** 不指定日期位置打开加班选择页面 */
	void openHourSelectWithoutPosition() {
		openHourSelect(-1);
	}

}
