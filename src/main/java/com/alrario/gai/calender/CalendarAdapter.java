/*
 * Builds and draws a 42-cell month grid, six rows of seven. The constructor shifts a base year and
 * month by page months, then gets the month's length and first weekday from MonthInfo. fillDays
 * stores one "day;info" string per cell, with the info coming from DayInfoProvider. getView parses
 * those strings on every draw, styles the cell and applies the selection state kept in
 * selectedFlags. getSelectedDates turns the flagged cells back into padded date strings, and the
 * optional OK button is enabled only while some flag is set.
 */
package com.alrario.gai.calender;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CalendarAdapter extends BaseAdapter {
	/** 是否闰年 */
	private boolean isLeapYear = false;
	/** 这个月所有天数 */
	private int currentMonthDays = 0;
	/** 这个月的第一天周几 */
	private int firstDayOffset = 0;
	/** 上个月的天数 */
	private int prevMonthDays = 0;

	/**
	 * One string per cell, split in getView as day, overtime, leave, remark, holiday and shift. 42
	 * cells cover any month, because at most 6 leading cells plus 31 days fit in six rows.
	 */
	private String[] dayCells = new String[42];
	private MonthInfo calculator = null; // 工具类，作用，计算指定年月的1号是周几，并获得某月的天数
	private DayInfoProvider cellDataProvider = null;// 工具类，作用，获得当前返回的
													// 日历item的数据
	private String yearText = "";
	private String monthText = "";
	private String dayText = "";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	/**
	 * Grid index of today's cell, or -1 when today is not in the displayed month; set by fillDays.
	 */
	public int todayIndex = -1;
	private int[] markedIndexes = null;
	/**
	 * The displayed year and month, set by fillDays and used to build the strings returned by
	 * getSelectedDates.
	 */
	private String selectedYear = "";
	private String selectedMonth = "";
	private String spareText1 = "";
	private String spareText2 = "";
	private String spareText3 = "";
	/**
	 * Unpadded "yyyy-M-d" text, so its parts compare directly with String.valueOf of ints in
	 * fillDays.
	 */
	private String todayString = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";

	private Context context;

	/** 记录每个item是否被选中 */
	List<java.lang.Boolean> selectedFlags = new ArrayList<java.lang.Boolean>();
	/**
	 * Net count of cells toggled on in multi-select mode, changed only in getView.
	 */
	public int selectedCount = 0;

	public CalendarAdapter() {
		// Splitting on "-" yields the year, month and day of today without leading zeros.
		todayString = dateFormat.format(new Date());
		todayYear = todayString.split("-")[0];
		todayMonth = todayString.split("-")[1];
		todayDay = todayString.split("-")[2];
	}

	/** 被选中item的位置 */
	private int selectedPosition = -1;
	public boolean needsAnimation = false;
	TextView okButton;

	/** 选择 */
	public void selectPosition(int position) {
		// Also records the row holding the cell: position 17 gives week start 14 and end 20.
		// selectionPending makes the next multi-select draw of this cell toggle it once.
		selectedPosition = position;
		selectedWeekStart = position / 7 * 7;
		selectedWeekEnd = selectedWeekStart + 6;
		selectionPending = true;
	}
	/** 选择后尚未处理 */
	private boolean selectionPending = false;
	/** 多选 */
	private boolean multiSelect;
	/**
	 * Passing null throws NullPointerException when the Boolean is unboxed.
	 */
	public void setMultiSelect(Boolean bool){
		this.multiSelect = bool;
	}
	

	public CalendarAdapter(Context context, int page, int preYear,
			int preMonth, int preDay,
			int height, TextView okButton) {
		this();
		this.okButton = okButton;
		this.context = context;
		selectedCount = 0;

		calculator = new MonthInfo();
		cellDataProvider = new DayInfoProvider(page, context);

		selectedFlags.clear();

		int stepYear = preYear;
		// The shifted month can fall outside 1 to 12, so the branches below normalise it and carry
		// the overflow into the year.
		int stepMonth = 1 * page + preMonth;
		int stepDay = preDay;

		if (stepMonth > 0) {
			// Multiples of 12 map to December of the previous carry: 24 gives year plus 1 and
			// month 12. Other values give, for example, 14 as year plus 1 and month 2.
			if (stepMonth % 12 == 0) {// 每隔12月需要+1年
				stepYear = stepYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = stepYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// Zero or negative months count back: 0 gives year minus 1 and month 12, -1 gives
			// month 11, and -13 gives year minus 2 and month 11.
			stepYear = stepYear - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
		}

		yearText = String.valueOf(stepYear);
		monthText = String.valueOf(stepMonth);
		dayText = String.valueOf(stepDay);

		int syear = Integer.parseInt(yearText);
		int smonth = Integer.parseInt(monthText);
		// 判断是否闰年
		if ((syear % 100 == 0 && syear % 400 == 0) || (syear % 100 != 0 && syear % 4 == 0)) {
			isLeapYear = true;// 是闰年
		} else {
			isLeapYear = false;// 不是闰年
		}

		/* 获取当前月的天数 */
		currentMonthDays = calculator.getDaysInMonth(isLeapYear, smonth);
		/* 获取指定某年的某月，第一天是星期几 */
		firstDayOffset = calculator.getFirstWeekday(syear, smonth);
		/* 获取当前月的前一个 月 的天数 */
		prevMonthDays = calculator.getDaysInMonth(isLeapYear, smonth-1);// Quantity
																// of dates of
																// last month

		Log.d("DAY", isLeapYear + " ======  " + currentMonthDays
				+ "  ============  " + firstDayOffset + "  =========   "
				+ prevMonthDays);

		// Must run after the month length, first-day offset and previous-month length are set,
		// because fillDays lays out the cells from them.
		fillDays(syear, smonth);

		// Holds the grid height; getView gives each cell a seventh of it minus 10.
		cellHeight = height;
	}

	@Override
	public int getCount() {
		// Always 42, whatever the month length.
		return dayCells.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/***
	 * 选中的数量
	 * @return　选中的数量加一
	 */
	public int getSelectedCount() {
		Log.i("selectedItem", "count----" + selectedCount);
		return selectedCount+1;
	}

	private ArrayList<String> selectedDates = new ArrayList<String>();

	/**
	 * Rebuilds the same list instance on each call, so a list a caller kept is cleared by the next
	 * call. Each flagged cell's day is padded and joined with the displayed year and month: day 5
	 * of month 3 gives Y-03-05.
	 */
	public ArrayList<String> getSelectedDates() {
		selectedDates.clear();
		for (int j = 0; j < selectedFlags.size(); j++) {
			if (selectedFlags.get(j)) {
				String date = dayCells[j].split("\\;")[0];
				String year = selectedYear;
				String month = selectedMonth;
				if (month.length() == 1) {
					month = "0" + month;
				}
				if (date.length() == 1) {
					date = "0" + date;
				}
				date = year + "-" + month + "-" + date;
				selectedDates.add(date);
			}
		}
		return selectedDates;
	}

	public int selectedWeekStart;
	public int selectedWeekEnd;
	/**
	 * 日历单格元素的高度
	 */
	int cellHeight;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A new view caches its children in a ViewHolder tag, so recycled views skip the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.jjb_calendar_item, null);
			holder.cellLayout = (LinearLayout)convertView.findViewById(R.id.LL_Cell);
			holder.remarkIcon = (ImageView)convertView.findViewById(R.id.iv_remark);
			holder.shiftIcon = (ImageView)convertView.findViewById(R.id.iv_shift);
			holder.selectedIcon = (ImageView)convertView.findViewById(R.id.iv_selected);
			holder.dateText= (TextView)convertView.findViewById(R.id.tv_date);
			holder.holidayLayout = (LinearLayout)convertView.findViewById(R.id.LL_holiday);
			holder.leaveLayout = (LinearLayout)convertView.findViewById(R.id.LL_leave);
			holder.overtimeHourText= (TextView)convertView.findViewById(R.id.tv_ot_hour);
			holder.leaveHourText= (TextView)convertView.findViewById(R.id.tv_leave_hour);
			// Saves the inflated text colors once, so each draw can restore them after holiday or
			// today styling turned them white.
			holder.overtimeDefaultColors = holder.overtimeHourText.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		/* 解析数据 */
		String MyDate = dayCells[position].split("\\;")[0];
		// Each field is split separately. A string with fewer than six fields throws
		// ArrayIndexOutOfBoundsException, and a non-numeric shift throws NumberFormatException.
		String OvertimeHour = dayCells[position].split("\\;")[1];
		String LeaveHour = dayCells[position].split("\\;")[2];
		String Remark = dayCells[position].split("\\;")[3];
		String Holiday = dayCells[position].split("\\;")[4];
		int ShiftType = Integer.parseInt(dayCells[position].split("\\;")[5]);

		holder.dateText.setText(MyDate);
		// Text, visibility and background are reset first because a recycled view still shows the
		// previous cell's styling. The light grey is the default for days outside the month.
		holder.dateText.setTextColor(Color.parseColor("#b7b7b7"));
		holder.overtimeHourText.setText(OvertimeHour);
		holder.overtimeHourText.setTextColor(holder.overtimeDefaultColors);
		holder.leaveHourText.setText(LeaveHour);

		holder.remarkIcon.setVisibility(View.INVISIBLE);
		holder.selectedIcon.setVisibility(View.INVISIBLE);
		holder.holidayLayout.setVisibility(View.INVISIBLE);
		holder.leaveLayout.setVisibility(View.INVISIBLE);
		holder.shiftIcon.setBackgroundResource(0);
		holder.cellLayout.setBackgroundColor(Color.WHITE);
		holder.cellLayout.setVisibility(View.VISIBLE);
		
		// In single-select mode every draw clears the cell's flag, and the chosen cell is shown by
		// its border instead.
		if(!multiSelect){//如果是单选
			selectedFlags.set(position,false);
		}

		// Cells from firstDayOffset up to firstDayOffset plus the month length belong to the
		// displayed month: offset 3 and 30 days cover indexes 3 to 32.
		if (position < currentMonthDays + firstDayOffset
				&& position >= firstDayOffset) {
			holder.dateText.setTextColor(Color.parseColor("#888888"));
		}
		if (markedIndexes != null && markedIndexes.length > 0) {

			for (int i = 0; i < markedIndexes.length; i++) {
				if (markedIndexes[i] == position) {
					holder.overtimeHourText.setBackgroundResource(R.drawable.jjb_mark);
				}
			}

		}

		// Holiday codes "2" and "5" get one background, while "3" and "6" below get the holiday
		// layout, a colored background and white text.
		if (Holiday.equals("2") || Holiday.equals("5")) {

			holder.cellLayout.setBackgroundResource(R.color.cal_weekend);// 周末
		}


		if (Holiday.equals("3") || Holiday.equals("6")) {
			holder.holidayLayout.setVisibility(View.VISIBLE);
			holder.cellLayout.setBackgroundResource(R.color.jjb_color_ff803b);
			holder.overtimeHourText.setTextColor(Color.WHITE);
			holder.dateText.setTextColor(Color.WHITE);
		}

		if (LeaveHour.trim().toString().length() > 0) {
			holder.leaveLayout.setVisibility(View.VISIBLE);
		}

		// Shifts 1 to 3 set an icon; any other value keeps the icon cleared by the reset above.
		switch (ShiftType) {
		case 1: // 白班
			holder.shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_day_selected);
			break;
		case 2: // 中班
			holder.shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_middle_selected);
			break;
		case 3: // 晚班
			holder.shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_ngith_selected);
			break;
		}

		// This check runs after the weekend and holiday ones, so today's background and white text
		// override theirs.
		if (todayIndex == position) {
			holder.cellLayout.setBackgroundResource(R.color.cal_currentDay);
			holder.dateText.setTextColor(Color.WHITE);
			holder.overtimeHourText.setTextColor(Color.WHITE);
		}
		if (selectedPosition == position) {
			// The first draw after each selectPosition call flips its flag and moves selectedCount
			// up or down with it.
			if(multiSelect){//如果是多选
				if(selectionPending){
				selectionPending = false;
				boolean selected = false;
				// An unflagged cell becomes true and raises selectedCount from 0 to 1. The next
				// selectPosition and draw set it false and lower the count back to 0.
				if(!selectedFlags.get(position)){
					selected = true;
				}
				selectedFlags.set(position,selected);
				if(selected){
					selectedCount++;
				}else{
					selectedCount--;
				}
				}
			}else{
				holder.cellLayout.setBackgroundResource(R.drawable.jjb_bg_border);
			}
			
			// The layout animation goes only on the selected cell, and only when a caller has set
			// needsAnimation.
			if (needsAnimation) {
				holder.cellLayout
						.setLayoutAnimation(LayoutAnimations.fadeSlideUpAnimation());
				needsAnimation = false;// 只播放一次
			}
		}
		

		/* 设置选中效果 */
		if (selectedFlags.get(position)) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			// An alpha of 170 out of 255 draws the selected marker partly transparent.
			holder.selectedIcon.getBackground().setAlpha(170);
			Log.i("selectedList" + position, selectedFlags.get(position)
					+ "count----" + selectedCount);
		}

		if (Remark.equals("1")) {
			holder.remarkIcon.setVisibility(View.VISIBLE);
		}

		/* 设置单元格的高度 */
		ViewGroup.LayoutParams params = holder.cellLayout.getLayoutParams();
		// Uses integer division: a height of 700 gives 700 / 7 - 10 = 90 per cell.
		params.height = cellHeight / 7 - 10;
		holder.cellLayout.setLayoutParams(params);
		
		/** 确定按钮 */
		if(selectedFlags.contains(true)&&okButton!=null){
			okButton.setEnabled(true);
			okButton.setBackgroundColor(Color.WHITE);
		}else if(okButton!=null){
			okButton.setEnabled(false);
			okButton.setBackgroundColor(Color.GRAY);
		}

		return convertView;
	}

	final class ViewHolder{
		LinearLayout cellLayout;
		ImageView remarkIcon; // 备注图标
		ImageView shiftIcon ; //班次图标
		ImageView selectedIcon; //选中图标
		TextView dateText;
		LinearLayout holidayLayout; //假期日历背景
		LinearLayout leaveLayout;
		TextView overtimeHourText;
		TextView leaveHourText;
		ColorStateList overtimeDefaultColors;
	}

	/**
	 * Appends 42 false flags, so the constructor's clear must come first. Leading cells count back
	 * from the previous month's end: 30 days and offset 3 give 28, 29 and 30. Trailing cells
	 * restart at 1.
	 */
	private void fillDays(int year, int month) {
		int nextMonthDay = 1;
		for (int i = 0; i < dayCells.length; i++) {// dayCells 数组的长度为42
			selectedFlags.add(false);// 默认全部 没有被选中
			if (i < firstDayOffset) {// 上个月末尾的日期
				int cell = (prevMonthDays - firstDayOffset) + 1;
				String str = cellDataProvider.getDayInfo(year, month - 1,
						cell + i);
				dayCells[i] = cell + i + ";" + str;
			} else if (i < currentMonthDays + firstDayOffset) {
				String day = String.valueOf(i - firstDayOffset + 1);

				String str = cellDataProvider.getDayInfo(year, month, i
						- firstDayOffset + 1);
				dayCells[i] = (i - firstDayOffset + 1) + ";" + str;

				// Unpadded strings are compared, which matches the "yyyy-M-d" format of the today
				// fields.
				if (todayYear.equals(String.valueOf(year))
						&& todayMonth.equals(String.valueOf(month))
						&& todayDay.equals(day)) {
					todayIndex = i;
				}

				// Rewritten on each in-month cell with the same year and month.
				selectedYear = String.valueOf(year);
				selectedMonth = String.valueOf(month);
			} else {// 下个月开头的日期
				String str = cellDataProvider.getDayInfo(year, month + 1, nextMonthDay);
				dayCells[i] = nextMonthDay + ";" + str;
				nextMonthDay++;
			}
		}
	}

	/**
	 * Returns the raw semicolon-separated string; BakItemClickListener reads its field 1.
	 */
	public String getCellData(int position) {
		return dayCells[position];
	}

	/**
	 * Index seven cells after the first day's offset: offset 3 gives 10.
	 */
	public int getFirstWeekEnd() {
		return firstDayOffset + 7;
	}

	/**
	 * Index of the month's last day plus seven: 30 days and offset 3 give 32 + 7 = 39.
	 */
	public int getMonthEnd() {
		return currentMonthDays + firstDayOffset + 7 - 1;
	}

	public String getSelectedYear() {
		return selectedYear;
	}

	public String getSelectedMonth() {
		return selectedMonth;
	}
}
