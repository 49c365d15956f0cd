/*
 * Shows a pay period's overtime days and leave days as two swipeable calendar pages. onCreate
 * wires the header buttons, the two tabs and a two-page ViewPager, then starts a content thread
 * while the lists are still empty. initContentView and refreshData load database rows into
 * SalaryDbManager.detailRecords, have fillRecords merge them into one record per day, and split
 * those records with filterOvertime and filterLeaveOrRemark. currentList and currentCalendar track
 * the page on show; onPageSelected switches them, and onActivityResult edits records through
 * currentList. detailRecords must be loaded before loadRecords runs, because fillRecords reads
 * that field without querying.
 */
package com.alrario.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SalaryInDetailActivity extends JJBBaseActivity {


    Context activityContext;

    /**
     * allCalendar sits on a page that onCreate does not add to the pager; overtimeCalendar and
     * holidayCalendar back pager pages 0 and 1.
     */
    CCalender allCalendar;
    CCalender overtimeCalendar;
    CCalender holidayCalendar;
    /**
     * Points at overtimeCalendar or holidayCalendar to match the page on show; set in onCreate and
     * onPageSelected.
     */
    CCalender currentCalendar;

    /**
     * 工资记录
     */
    List<SalaryRecord> salaryList;
    List<SalaryRecord> overtimeList;
    List<SalaryRecord> holidayList;
    /**
     * Holds the same list object as overtimeList or holidayList, not a copy, so edits made through
     * it reach records shared with salaryList.
     */
    List<SalaryRecord> currentList;

    /**
     * 时间
     */
    TextView dateText;

    TextView countText;
    Button arrowLeftButton;
    Button arrowRightButton;

    /**
     * 返回按钮 view
     */
    View backView;
    /**
     * 返回按钮
     */
	Button backButton;
	SalaryDbManager salaryDbManager;
	OtDetailStore otDetailStore;

    /**
     * ViewPager每一屏。列出所有日历
     */
    View pageOneView;
    /**
     * ViewPager每一屏。列出加班
     */
    View pageTwoView;
    /**
     * ViewPager每一屏。列出节假日 + 请假
     */
    View pageThreeView;
    ViewPager viewPager;
    /**
     *  时间 显示
     */
    String dateRange;

	ProgressDialog progressDialog = null;
    private List<View> pageViews;
    private TextView overtimeTab, workHoursTab;
    private ImageView cursorImage;
    /**
     * Left margin in pixels that centers the cursor image in one half-screen slot; computed in
     * onCreate.
     */
    private int cursorOffset = 0;
    /**
     * Pager index the cursor last moved to; onPageSelected animates from this slot to the new one.
     */
    private int currentPage = 0;
    private int cursorWidth;
	private final int initialValue = 98;
    private int currentValue = initialValue;
    /**
     * Offset that refreshData passes to getOtDetails; initContentView passes 0 instead.
     */
    int queryOffset = 0;
    final int firstIndex = 0;
    final int lastIndex = firstIndex;
    /**
     * 调试打印信息。设为false，调试信息不显示；反之，显示
     */
    private boolean debugEnabled = false;

    /**
     * 选择显示加班还是上班时间<br>
     * 1 加班<br>
     * 2 上班时间<br>
     */
    String workType = "1";

    boolean enabled = true;
    /**
     * 用来计算函数耗时用
     */
	long lastTimestamp = 0;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * 显示的月份偏移，0是当月
	 */
	int monthOffset = 0;
	/**
	 * Year captured in onCreate that fillRecords forces onto its calendar after shifting the
	 * month.
	 */
	private int currentYear = 0;
	/**
	 * Filled in onResume from the stored POS_CLICKED value, or -1 when none was stored.
	 */
	private int clickedPosition = -1;
	/**
	 * Receives message 101 from refreshData.
	 */
	Handler handler = new SalaryInDetailHandler(this);

	/**
	 * 月份偏移归零
	 */
	static int resetMonthOffset(SalaryInDetailActivity activity) {
		activity.monthOffset = 0;
		return 0;
	}

	/**
	 * 读取当月记录并拆分为加班、请假列表，完成后关闭进度框
	 */
	static void initContentView(SalaryInDetailActivity activity) {
		Log.i("zhy", "start of initContentView ==== mgr == " + activity.salaryDbManager);
		// Stores the rows for offset 0 and the current workType in the manager field before
		// loadRecords, which reads that field instead of querying.
		activity.salaryDbManager.detailRecords = activity.salaryDbManager.getOtDetails(0, activity.workType);
		Log.i("zhy", "after mgr ot lis ==== ");
		activity.salaryList = activity.loadRecords();
		activity.overtimeList = filterOvertime(activity.salaryList);
		activity.holidayList = filterLeaveOrRemark(activity.salaryList);
		// Starts on the overtime list to match pager page 0 and the overtime calendar chosen in
		// onCreate.
		activity.currentList = activity.overtimeList;
		// The dialog is closed only when one was assigned; a null field leaves nothing to dismiss.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

    /**
     * 显示debug信息
     * @param info 信息
     */
    private void logElapsed(String info){
		// With debugEnabled false nothing is logged and lastTimestamp does not advance. Because
		// lastTimestamp starts at 0, the first logged figure is the current epoch time in
		// milliseconds, not an interval.
		if(debugEnabled){
			Log.i("zhy", info + (System.currentTimeMillis()-lastTimestamp));
			lastTimestamp = System.currentTimeMillis();
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
        setContentView(R.layout.jjb_salary_in_detail_activity);
		logElapsed("before oncreate = ");

		// getOtDetails fills detailRecords on this shared manager, and that field is the row
		// source fillRecords reads.
		salaryDbManager = SalaryDbManager.getInstance(this);
		otDetailStore = new OtDetailStore(this);


		dateText = (TextView) findViewById(R.id.salary_in_detail_date);
        arrowLeftButton = (Button) findViewById(R.id.salary_in_detail_btn_arrow_l);
		arrowRightButton = (Button) findViewById(R.id.salary_in_detail_btn_arrow_r);
        backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.salary_in_detail_btn_back);
		currentYear = calendar.get(Calendar.YEAR);

		// workType is set to "1" just before the check, so the tab below gets the overtime label.
		workType = "1";
		overtimeTab = (TextView) (findViewById(R.id.text2));
		workHoursTab = (TextView)(findViewById(R.id.text3));

		overtimeTab.setOnClickListener(new TabClickListener(0));
		workHoursTab.setOnClickListener(new TabClickListener(1));

		if (workType.equalsIgnoreCase("1")) {
			overtimeTab.setText("加班");
		}else {
			overtimeTab.setText("工时");
		}

		countText = (TextView) findViewById(R.id.salary_in_detail_txt_count);
		countText.setOnClickListener(new SalaryInDetailSortClick(this));

		// The right arrow is wired to the previous-period handler and the left arrow to the
		// next-period one.
		arrowRightButton.setOnClickListener(
				new SalaryInDetailPreviousPeriodClick(this));
        arrowLeftButton.setOnClickListener(
                new SalaryInDetailNextPeriodClick(this));
        backView.setOnClickListener(
                new SalaryInDetailBackClick(this));
	    backButton.setOnClickListener(
		        new SalaryInDetailCloseClick(this));



        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getLayoutInflater();

        pageOneView = inflater.inflate(R.layout.jjb_detail_lay1, null);

        pageTwoView = inflater.inflate(R.layout.jjb_detail_lay2, null);
		
		pageThreeView = inflater.inflate(R.layout.jjb_detail_lay3, null);
	

	    allCalendar = (CCalender) pageOneView.findViewById(R.id.CCalender_all);
	    overtimeCalendar = (CCalender) pageTwoView.findViewById(R.id.CCalender_overtime);
	    holidayCalendar = (CCalender) pageThreeView.findViewById(R.id.CCalender_holiday);
	    currentCalendar = overtimeCalendar;

		// Only the overtime and holiday pages go into the pager, so index 0 is overtime and 1 is
		// holiday; onPageSelected, TabClickListener and highlightTab all rely on this order.
		pageViews.add(pageTwoView);
		pageViews.add(pageThreeView);
		// 绑定Adapter
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		// 设置页面切换监听
		viewPager.setOnPageChangeListener(new PageChangeListener());

		cursorImage = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.jjb_detail_cursor).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor in a half-screen slot: a 1080 px screen and a 100 px cursor image
		// give (540 - 100) / 2 = 220 px.
		cursorOffset = (screenW / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The cursor view is half the screen wide and 4 px high, one slot per tab.
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(screenW/2, 4);
		cursorImage.setLayoutParams(cursorParams);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置

        // Empty lists are in place before the content thread starts, so the pages see non-null
        // lists until initContentView replaces them.
        salaryList = new ArrayList<SalaryRecord>();
        overtimeList = new ArrayList<SalaryRecord>();
        holidayList = new ArrayList<SalaryRecord>();
        currentList = overtimeList;

        new SalaryInDetailContentInitThread(this).start();

        /**
         * 以"--"分隔的日期范围字串
         */
        String range = salaryDbManager.getMonthDateRange(0);
        // The range is split on "--" into start and end dates, and each is split on "-" into year,
        // month and day. The label keeps only month and day, as "MM.dd-MM.dd". A range without
        // "--", or with fewer than three date parts, throws ArrayIndexOutOfBoundsException.
        String[] splits = range.split("--");
        String[] startSplits = splits[0].split("-");
        String[] endSplits = splits[1].split("-");
        dateRange = startSplits[1] + "." + startSplits[2] + "-" + endSplits[1] + "." + endSplits[2];
        dateText.setText(dateRange);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
	protected void onResume() {
		super.onResume();
		logElapsed("onresume = ");
		// Reads the stored clicked position and writes -1 back at once, so a stored value is
		// picked up by one resume only.
		clickedPosition = activityContext.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getInt("POS_CLICKED", -1);
		SharedPreferences.Editor sharedataRemind = activityContext.getSharedPreferences(
				"user_remind_info", Context.MODE_PRIVATE).edit();
		sharedataRemind.putInt("POS_CLICKED", -1);
		sharedataRemind.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		logElapsed("onStart = ");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
	}

	public final class PageChangeListener implements ViewPager.OnPageChangeListener{
		int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public final void onPageScrollStateChanged(int state) {
        }

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public final void onPageSelected(int position) {
            // Step between tab slots: cursorOffset * 2 + cursorWidth is half the screen width,
            // e.g. 220 * 2 + 100 = 540 px on a 1080 px screen.
            one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2 偏移量
			// Slides the cursor from the old slot to the new one; going from page 0 to page 1
			// moves x from 0 to 540 in the example above.
			Animation animation = new TranslateAnimation(one*currentPage, one*position, 0, 0);
			// A position other than 0 or 1 leaves the list and calendar unchanged; the adapter
			// only has two pages.
			if (position == 0) {
				currentList = overtimeList;
				currentCalendar = overtimeCalendar;
			}else if (position == 1) {
				currentList = holidayList;
				currentCalendar = holidayCalendar;
			}
			/* 设置textview的颜色 */
			highlightTab(position);
			currentPage = position;// 切换页卡 调整为当前页
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}

        /**
         * Colors the tab at the given index blue and the other tab gray; tab order matches pager
         * order.
         */
        private void highlightTab(int position) {
            TextView[] views = new TextView[] {overtimeTab, workHoursTab};
            for (int i = 0; i < views.length ; i++) {
                if (i == position){
                    views[i].setTextColor(getResources().getColor(R.color.blue));
                }else {
                    views[i].setTextColor(getResources().getColor(R.color.gray));
                }
            }
        }
    }
	/**
	 * ViewPager适配器
	 * 
	 */
    public final class ViewPagerAdapter extends PagerAdapter {
		private List<View> pageViews;

		public ViewPagerAdapter(List<View> views) {
			pageViews = views;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object){
				// Removes the same view object that instantiateItem added; the views stay in the
				// list for reuse.
				container.removeView(pageViews.get(position));
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position){
			// Adds the view at child index 0 and returns the view itself as the page key, which
			// isViewFromObject matches by identity.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

        @Override
		public final int getCount(){
			return pageViews.size();
		}

		@Override
		public final boolean isViewFromObject(View view, Object object){
			return (view == object);
		}

	}

    /**
     * Rebuilds every list from the database for queryOffset and the current workType. The old
     * lists are cleared before new ones are assigned, and the calendars refresh while empty.
     * currentList still refers to a cleared old list until message 101 is handled.
     */
    final void refreshData() {
		if (salaryList!=null) salaryList.clear();
		if (overtimeList!=null) overtimeList.clear();
		if (holidayList!=null) holidayList.clear();
		if (salaryDbManager.detailRecords!=null) salaryDbManager.detailRecords.clear();
		if (overtimeCalendar!=null) overtimeCalendar.refreshList();
		if (holidayCalendar!=null) holidayCalendar.refreshList();
		// detailRecords must be replaced before loadRecords, because fillRecords reads it.
		salaryDbManager.detailRecords = salaryDbManager.getOtDetails(queryOffset, workType);
		salaryList = loadRecords();
		overtimeList = filterOvertime(salaryList);
		holidayList = filterLeaveOrRemark(salaryList);
		// The handler of 101 points currentList at the rebuilt list of the tab on show.
		handler.sendEmptyMessage(101);
	}

    /**
     * Keeps records with a non-empty leaveTimes or leaveRemark, sharing the record objects with
     * the input list. Default days from fillRecords have both fields empty, so they are left out.
     */
    static List<SalaryRecord> filterLeaveOrRemark(List<SalaryRecord> salaryList) {
		List<SalaryRecord> holidayList = new ArrayList<SalaryRecord>();
		for ( int l = 0 ; l < salaryList.size() ; l++) {
			String leaveTimes = salaryList.get(l).leaveTimes;
			String leaveRemark = salaryList.get(l).leaveRemark;
			if (((leaveTimes != null && (!leaveTimes.equals("")))
					|| (leaveRemark != null && (!leaveRemark.equals(""))))
					){
				holidayList.add(salaryList.get(l));
			}
		}
		return holidayList;
	}

    /**
	 * 有加班时间  或者 有加班备注；显示
	 * @param salaryList 工资信息
	 * @return overtime
	 */
	private static List<SalaryRecord> filterOvertime(List<SalaryRecord> salaryList) {
		List<SalaryRecord> overtimeList = new ArrayList<SalaryRecord>();
		for ( int l = 0 ; l < salaryList.size() ; l++) {
			String otHour = salaryList.get(l).otHour;
			String otRemark = salaryList.get(l).otRemark;
			// otHour must parse as a float, or Float.valueOf throws NumberFormatException. A
			// default day (otHour "0", empty remark) is dropped, while "0.5" with no remark is
			// kept.
			if (((otHour != null && (!otHour.equals("")) && (Float.valueOf(otHour)>0))
						|| (otRemark != null && (!otRemark.equals(""))))
						){
				overtimeList.add(salaryList.get(l));
			}
		}
		return overtimeList;
	}

	/**
	 * Returns a new list on each call, so lists already held by callers are not touched.
	 */
	final List<SalaryRecord> loadRecords() {
		List<SalaryRecord> list = new ArrayList<SalaryRecord>();
		fillRecords(list);
		return list;
	}

	private void fillRecords(List<SalaryRecord> salaryList){
		salaryList.clear();
		calendar = Calendar.getInstance();
		calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Calendar is lenient, so a month outside 0-11 rolls into the neighbouring year: January
		// with offset -1 resolves to December of currentYear - 1.
		calendar.set(Calendar.MONTH, month + monthOffset);
		calendar.set(Calendar.YEAR, currentYear);
		Date firstDate = calendar.getTime();
		// The range for monthOffset is split on "--". The second field is the date the walk starts
		// from, and the third is parsed as an integer day count, so the range must hold at least
		// three fields.
		String monthDateRange = salaryDbManager.getMonthDateRange(monthOffset);
		String monthRangeSplits[] = monthDateRange.split("--");
		String monthFirstDateString = monthRangeSplits[1];
		int maximumDayOfMonth = Integer.valueOf(monthRangeSplits[2]);
		Calendar lastDayCalendar = Calendar.getInstance();
		lastDayCalendar.setTime(firstDate);
		lastDayCalendar.add(Calendar.MONTH, 1);
		// Adding one month and then stepping back by the day of month lands on the last day of
		// firstDate's month.
		lastDayCalendar.add(Calendar.DATE,- lastDayCalendar.get(Calendar.DATE));
		Date lastDate = lastDayCalendar.getTime();

		
		/**
		 * 月合计加班时间
		 */
		Float monthSum = 0f;
		int every_ot_id;
		String every_date;
		String every_ot_type;
		String every_ot_times;
		String every_ot_hour;
		String every_ot_shift;
		String every_ot_remark;
		String every_leave_remark;
		String every_leave_type;
		String every_date_type; // 1正常工作日  2周末  3节假日假  4公休日
		String every_leave_times;
		// Runs maximumDayOfMonth + 1 times, stepping back one day per pass from the start date; a
		// count of 30 yields 31 records with dayNumber 31 down to 1.
		for (int i = maximumDayOfMonth; i >= 0; i--) {
			SalaryRecord salaryRecord = new SalaryRecord();
			salaryRecord.dayNumber = i + 1;
			every_date = monthFirstDateString;
			Calendar dayCalendar = Calendar.getInstance();
			dayCalendar.setTime(parseDate(every_date));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekday is 0 for Sunday and 6
			// for Saturday, the two values the default branch treats as weekend.
			int weekday = dayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (weekday < 0) {
				weekday = 0;
			}
			salaryRecord.weekday = Integer.toString(weekday);
			
			salaryRecord.date = every_date;

			// 有加班记录
			boolean hasOt = false;
			
			// Scans the rows from the end and stops at the first match, so among duplicate rows
			// for one date the last row in detailRecords wins.
			for (int j = salaryDbManager.detailRecords.size()-1; j >= 0; j--) {
				/**
				 * 日期符合且有请假时间（不等于0），或者加班时间为空字串
				 */
				if ((salaryDbManager.detailRecords.get(j).get("ot_date").equalsIgnoreCase(every_date)) 
						&& (((salaryDbManager.detailRecords.get(j).get("leave_times") != null) && !salaryDbManager.detailRecords.get(j).get("leave_times").equals("0"))
						|| ((salaryDbManager.detailRecords.get(j).get("ot_hour") != null ) && (salaryDbManager.detailRecords.get(j).get("ot_hour").equalsIgnoreCase(""))))
						){
					hasOt = true;
					// _id must hold an integer string, or parseInt throws NumberFormatException.
					every_ot_id = Integer.parseInt(salaryDbManager.detailRecords.get(j).get("_id"));
					every_ot_type = salaryDbManager.detailRecords.get(j).get("ot_type");
					every_ot_hour = salaryDbManager.detailRecords.get(j).get("ot_hour");

					every_ot_shift = salaryDbManager.detailRecords.get(j).get("shift");
					every_ot_remark = salaryDbManager.detailRecords.get(j).get("ot_remark");
					every_leave_remark = salaryDbManager.detailRecords.get(j).get("leave_remark");
					
					every_leave_times = salaryDbManager.detailRecords.get(j).get("leave_times");
					every_ot_times = salaryDbManager.detailRecords.get(j).get("ot_times");
					every_leave_type = salaryDbManager.detailRecords.get(j).get("leave_type");
					every_date_type = salaryDbManager.detailRecords.get(j).get("date_type");
					
					salaryRecord.id = every_ot_id;
					salaryRecord.otType = every_ot_type;
					salaryRecord.otHour = every_ot_hour;
					salaryRecord.shift = every_ot_shift;
					salaryRecord.otRemark = every_ot_remark;
					salaryRecord.leaveRemark = every_leave_remark;
					salaryRecord.leaveTimes = every_leave_times;
					salaryRecord.otTimes = every_ot_times;
					salaryRecord.leaveType = every_leave_type;
					salaryRecord.dateType = every_date_type;
					// 3合计加班时间
					if (every_ot_hour != null && !every_ot_hour.equals("")) {
						monthSum = monthSum +  
			            		Float.valueOf(every_ot_hour);
					}
					salaryRecord.otHourSum = monthSum;
					break;
				}
			}
			
			if (!hasOt){
				// Days without a matching row get default values, and id takes the loop index i,
				// so it names no database row.
				every_ot_id = i;
				every_ot_type = "1.5";
				every_ot_times = "";
				every_ot_hour = "0";

				every_ot_shift = "0";
				every_ot_remark = "";
				every_leave_remark = "";
				every_leave_type = "";
				
				every_leave_times = "";

				salaryRecord.id = every_ot_id;
				salaryRecord.otType = every_ot_type;
				salaryRecord.otHour = every_ot_hour;
				salaryRecord.shift = every_ot_shift;
				salaryRecord.otRemark = every_ot_remark;
				salaryRecord.leaveRemark = every_leave_remark;
				salaryRecord.leaveTimes = every_leave_times;
				salaryRecord.otTimes = every_ot_times;
				salaryRecord.leaveType = every_leave_type;
				
				if (salaryRecord.weekday.equalsIgnoreCase("0")) {
					every_date_type = "2";
				}else if (salaryRecord.weekday.equalsIgnoreCase("6")) {
					every_date_type = "2";
				}else {
					every_date_type = "1";
				}
				// 3合计加班时间
				monthSum = monthSum + 0;
				salaryRecord.dateType = every_date_type;
				salaryRecord.otHourSum = monthSum;
			}
			
			// The holiday lookup runs for every day and overrides the date type from either branch
			// with "3".
			if (otDetailStore.isHoliday(every_date)){
				salaryRecord.dateType = "3";
			}
			
			salaryList.add(salaryRecord);

			Calendar previousDayCalendar = Calendar.getInstance();
			previousDayCalendar.setTime(lastDate);
			previousDayCalendar.add(Calendar.DATE,-1);
			lastDate = previousDayCalendar.getTime();
			
			// Moves the date string back one day for the next pass.
			monthFirstDateString = DateUtil.previousDay(monthFirstDateString);
		}
	}

	private static Date parseDate(String inputDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// On text not in yyyy-MM-dd form, the stack trace is printed and null is returned.
			date = simpleDateFormat.parse(inputDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent is ignored, whatever its code.
		if (data == null) {
			return;
		}
		switch (resultCode) {
			case 100:
				// Result code 100 reloads all lists from the database.
				refreshData();
				int pos_clicked = data.getIntExtra("pos_clicked", -1);
				if (pos_clicked > 0) {
					Message msg = new Message();
					msg.arg1 = pos_clicked;
				}
				break;
			case 300: // the shift screen's answer
				// Code 300 carries the new shift in result, the list index in position and the day
				// in update_date; position must be a valid index into currentList, the list of the
				// page on show.
				int position = data.getIntExtra("result", 0);
				int old_position = data.getIntExtra("position", 0);
				String update_date = data.getStringExtra("update_date");
				// The object returned by loadDay replaces the otDetailStore field, so later
				// isHoliday calls go through it.
				otDetailStore = otDetailStore.loadDay(update_date);
				otDetailStore.shift = position;
				otDetailStore.save();
				// The saved shift is copied into the in-memory record as text. The record object
				// is shared by salaryList and both filtered lists, so both calendars are
				// refreshed.
				currentList.get(old_position).shift =  otDetailStore.shift + "";
				overtimeCalendar.refreshList();
				holidayCalendar.refreshList();
				break;
			default:
				break;
		}
	}
    private final class TabClickListener implements View.OnClickListener {
        private int position = 0;
        public TabClickListener(int item) {
            position = item;
        }
        @Override
        public final void onClick(View v) {
        	// Changing the pager item fires onPageSelected, which swaps the list, the calendar,
        	// the tab colors and the cursor position.
        	viewPager.setCurrentItem(position);
        	Log.i("zhy", "list item number " + position + "is clicked");
        }
    }
}
