/*
 * Activity where the user picks an overtime or leave duration for one date, or for several dates
 * at once, from either a grid of preset hour cells or a pair of hour and minute wheels, along with
 * shift, type and remark. onCreate reads the intent extras, loads that date's record into otStore
 * and fills the views for the branch chosen by recordType; reloadDay repeats the same fill later.
 * The chosen duration lives in hoursStr and minutesStr, which setupWheels seeds, and getPageName
 * turns them into minutes and copies them, with remark, type and shift, into otStore. Listener
 * objects built with this activity handle every click, wheel change and text edit.
 */
package com.alrario.gai.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.WheelView;

import java.util.ArrayList;

/**
 * The gesture callbacks further down do nothing and return false, so no touch event is consumed
 * here.
 */
public class Hour_select_bak extends JJBBaseActivity implements
		GestureDetector.OnGestureListener {

	private LinearLayout calendarLayout;
	private LinearLayout wheelLayout;
	private Button cancelButton;
	private Button saveButton;

	ImageView deleteButton;
	TextView rollerRecordText;
	TextView overtimeTab;
	TextView leaveTab;
	TextView shiftText;
	private LinearLayout shiftLayout;
	TextView dateText;
	TextView leaveTypeText;
	LinearLayout overtimeTypeLayout;
	private LinearLayout titleLayout;
	Context context;
	RelativeLayout recordTypeLayout;
	EditText remarkEdit;
	String dateStr;
	TextView hourlyRateText;
	TextView overtimeTypeText;
	TextView attendanceTypeText;
	TextView timeTitleText;
	/**
	 * Record for dateStr; loadDay replaces it in onCreate and reloadDay, and getPageName writes
	 * the user's choices into it.
	 */
	com.alrario.gai.dbmanager.DayRecord otStore;
	private com.alrario.gai.dbmanager.DayRecord tempRecord;
	String dayType;
	String typeLabel;
	/**
	 * Whole hours and a minute label as strings; getPageName parses both as floats.
	 */
	String hoursStr;
	String minutesStr;
	/**
	 * Grid cell matching the stored minutes, or -1 when findPositionOf finds none.
	 */
	int selectedPos;
	int typeId;
	/**
	 * Taken from the record's recordId; zero hides the delete button in single-date mode.
	 */
	int dataCount;
	com.alrario.gai.dbmanager.DatabaseHelper dbHelper;
	ArrayList<String> selectedDays;
	com.alrario.gai.utils.CommonUtils helper;

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	HourCellAdapter adapter = null;
	GridView gridView = null;
	/**
	 * Compared case-insensitively with "overtime"; any other value takes the leave branch, and the
	 * intent extra overwrites this default in onCreate.
	 */
	String recordType = "overtime";
	private int lastPos = 0;
	/**
	 * Shift code 0 to 3, shown as text by showShift and written to the record by getPageName.
	 */
	int shiftState = 0;

	/**
	 * Set to true whenever onActivityResult applies a shift or type result.
	 */
	Boolean resultChanged = false;
	boolean gridVisible = true;

	int hours = 0;
	/**
	 * Holds the full stored minutes only until the split in onCreate or reloadDay, then only the 0
	 * to 59 remainder used to place the minute wheel.
	 */
	int totalMinutes = 0;
	/**
	 * Keeps the unsplit stored minutes of the current branch.
	 */
	int originalMinutes = 0;

	int otMinutes = 0;
	int leaveMinutes = 0;
	boolean isFormDetail = false;

	String otPay = "";
	String otTypeName = "";
	String typeDesc = "";
	int clickedPos = -1;
	int selectedIndex = -1;
	boolean showInput = true;
	boolean multiSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.jjb_hour_select_kb);
		context = this;
		dbHelper = com.alrario.gai.dbmanager.DatabaseHelper.getInstance(this);
		helper = new com.alrario.gai.utils.CommonUtils();
		// Always "1" here, so the overtime branch always sets its labels and shows the type row.
		dayType = "1";
		otStore = new com.alrario.gai.dbmanager.DayRecord(context);
		tempRecord = new com.alrario.gai.dbmanager.DayRecord(context);
		Intent intent = getIntent();
		recordType = intent.getStringExtra("type");
		dateStr = intent.getStringExtra("txt_date");
		clickedPos = intent.getIntExtra("pos_clicked", -1);
		isFormDetail = intent.getBooleanExtra("IsFormDetail", false);
		multiSelect = intent.getBooleanExtra("isMultiSelect", false);
		selectedDays = intent.getStringArrayListExtra("selectDayStr");
		calendarLayout = (LinearLayout) findViewById(R.id.LL_cal);
		titleLayout = (LinearLayout) findViewById(R.id.LL_Title);
		dateText = (TextView) findViewById(R.id.tv_date);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		wheelLayout = (LinearLayout) findViewById(R.id.wheel_kb);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		saveButton = (Button) findViewById(R.id.btn_save);
		deleteButton = (ImageView) findViewById(R.id.btn_del);
		rollerRecordText = (TextView) findViewById(R.id.tv_roller_record);
		overtimeTab = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_ot);
		leaveTab = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_leave);
		gridView = (GridView) findViewById(R.id.gv_kb);
		shiftText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift);
		shiftLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_shift);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		overtimeTypeText = (TextView) findViewById(R.id.tv_ot_type);
		dateText = (TextView) findViewById(R.id.tv_date);
		hourlyRateText = (TextView) findViewById(R.id.tv_yuan_per_h);
		attendanceTypeText = (TextView) findViewById(R.id.tv_att_type);
		timeTitleText = (TextView) findViewById(R.id.tv_time_title);
		recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
		overtimeTypeLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);
		remarkEdit = (EditText) findViewById(R.id.et_record_ot_remark);

		cancelButton.setOnClickListener(new BakReturnClickListener(this));

		overtimeTab.setOnClickListener(new BakOvertimeTabListener(this));

		leaveTab.setOnClickListener(new LeaveHourClickListener(this));

		shiftLayout.setOnClickListener(new ShiftTypeClickListener(this));

		deleteButton.setOnClickListener(new DeleteRecordClickListener(this));
		remarkEdit.addTextChangedListener(new BakRemarkWatcher(this));
		recordTypeLayout.setOnClickListener(new BakOtTypeClickListener(this));

		gridView.setOnItemClickListener(new BakItemClickListener(this));
		rollerRecordText.setOnClickListener(new BakKeyboardToggleListener(this));

		BakConfirmClickListener confirmListener = new BakConfirmClickListener(
				this);
		saveButton.setOnClickListener(confirmListener);
		adapter = new HourCellAdapter(context);
		gridView.setAdapter(adapter);

		// The loaded record replaces the instance created above; every view below is filled from
		// it.
		otStore = otStore.loadDay(dateStr);
		dataCount = otStore.recordId;
		Log.i("Robin", recordType);
		// In multi-select mode there is no single stored record, so the date shows a fixed label
		// and delete is hidden.
		if (multiSelect) {
			dateText.setText("批量记");
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			dateText.setText(otStore.dateStr);
			// A recordId of zero means nothing is stored for this date yet, so there is nothing to
			// delete.
			deleteButton.setVisibility(dataCount == 0 ? View.INVISIBLE : View.VISIBLE);
		}
		shiftState = otStore.shift;
		showShift(shiftState);
		// Both minute values are parsed as integers, so they must hold whole-number text.
		otMinutes = Integer.parseInt(otStore.otMinute);
		leaveMinutes = Integer.parseInt(otStore.leaveMins);
		if (recordType.equalsIgnoreCase("overtime")) {
			overtimeTypeLayout.setVisibility(View.VISIBLE);

			leaveTypeText.setVisibility(View.INVISIBLE);
			String ot_mins = otStore.otMinute;
			totalMinutes = Integer.parseInt(ot_mins);
			originalMinutes = totalMinutes;
			overtimeTab.setTextColor(this.getResources().getColor(
					R.color.jjb_color_399cff));
			leaveTab.setTextColor(this.getResources().getColor(
					R.color.jjb_color_444444));
			String string = ot_mins + "";

			// If a preset cell matches the stored minutes it is highlighted; otherwise
			// setGridVisible runs with gridVisible, which starts true and shows the grid.
			selectedPos = findPositionOf(string);
			if (selectedPos >= 0) {
				setSelectedPosition(selectedPos);
			} else {
				setGridVisible(gridVisible);
			}

			// Example: 150 stored minutes gives hours 2 and, after the modulo, totalMinutes 30.
			hours = Integer.parseInt((totalMinutes / 60) + ""); // split
																// out
																// the
																// hours
																// part
			totalMinutes %= 60; // retain the minutes part
			hoursStr = (hours) + "";
			minutesStr = totalMinutes + "";
			otPay = otStore.holidayRate;

			hourlyRateText.setText(otPay);
			typeId = otStore.otTypeId;
			otTypeName = otStore.otType;
			overtimeTypeText.setText(otStore.otType);
			String remark = otStore.remark;
			remarkEdit.setText(remark);
			// Any non-empty remark makes the remark box visible; an empty one leaves its
			// visibility unchanged.
			if (!remark.equalsIgnoreCase("")) {
				remarkEdit.setVisibility(View.VISIBLE);
			}
			if (otStore.remark.length() > 0) {
				remarkEdit.setVisibility(View.VISIBLE);
			}

			if (dayType.equalsIgnoreCase("1")) {
				typeLabel = "加班";
				attendanceTypeText.setText("加班工资");
				timeTitleText.setText("请选择" + typeLabel + "时长");
				recordTypeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			recordTypeLayout.setVisibility(View.VISIBLE);
			overtimeTypeLayout.setVisibility(View.INVISIBLE);
			leaveTypeText.setVisibility(View.VISIBLE);
			remarkEdit.setText(otStore.leaveRemark);
			if (otStore.leaveRemark.length() > 0) {
				remarkEdit.setVisibility(View.VISIBLE);
			}
			String leave_mins = otStore.leaveMins;
			typeId = otStore.leaveTypeId;
			typeDesc = otStore.leaveType;
			Log.i("Robin", otStore.leaveTypeId + "");

			String string = leave_mins + "";
			selectedPos = findPositionOf(string);
			if (selectedPos >= 0) {
				setSelectedPosition(selectedPos);
			} else {
				setGridVisible(gridVisible);
			}
			// A leave type id of 0 is treated as unset: id 1 and its matching description are used
			// and also written into otStore.
			if (typeId == 0) {
				typeId = 1;
				otStore.leaveTypeId = 1;
				typeDesc = "带薪休假";
			}
			leaveTypeText.setText(typeDesc);

			totalMinutes = Integer.parseInt(leave_mins);
			originalMinutes = totalMinutes;
			overtimeTab.setTextColor(this.getResources().getColor(
					R.color.jjb_color_444444));
			leaveTab.setTextColor(this.getResources().getColor(
					R.color.jjb_color_399cff));

			hours = Integer.parseInt((totalMinutes / 60) + ""); // split
																// out
																// the
																// hours
																// part
			totalMinutes %= 60; // retain the minutes part
			hoursStr = (hours) + "";
			minutesStr = totalMinutes + "";
			attendanceTypeText.setText("休假类型");
			typeLabel = "休假";
			timeTitleText.setText("请选择" + typeLabel + "时长");
		}
		// Must follow the split above, because setupWheels positions the wheels from hours and
		// totalMinutes.
		setupWheels();
		// selectedPos is -1 when no cell matched the stored minutes.
		gridView.smoothScrollToPosition(selectedPos);
	}

	/**
	 * Reloads the record of the current date and refreshes the views
	 */
	void reloadDay(boolean showGrid) {
		// Same fill as onCreate, except that the showGrid argument replaces gridVisible, and the
		// tab colours, otMinutes and leaveMinutes are left unchanged.
		otStore = otStore.loadDay(dateStr);
		dataCount = otStore.recordId;
		Log.i("Robin", recordType);
		if (multiSelect) {
			dateText.setText("批量记");
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			dateText.setText(otStore.dateStr);
			deleteButton.setVisibility(dataCount == 0 ? View.INVISIBLE : View.VISIBLE);
		}
		shiftState = otStore.shift;
		showShift(shiftState);
		if (recordType.equalsIgnoreCase("overtime")) {
			overtimeTypeLayout.setVisibility(View.VISIBLE);
			leaveTypeText.setVisibility(View.INVISIBLE);
			String ot_mins = otStore.otMinute;
			totalMinutes = Integer.parseInt(ot_mins);
			originalMinutes = totalMinutes;
			selectedPos = findPositionOf(ot_mins);
			if (selectedPos >= 0) {
				setSelectedPosition(selectedPos);
			} else {
				setGridVisible(showGrid);
			}
			hours = Integer.parseInt((totalMinutes / 60) + ""); // split
																// out
																// the
																// hours
																// part
			totalMinutes %= 60; // retain the minutes part
			hoursStr = (hours) + "";
			minutesStr = totalMinutes + "";
			otPay = otStore.holidayRate;
			hourlyRateText.setText(otPay);
			typeId = otStore.otTypeId;
			otTypeName = otStore.otType;
			overtimeTypeText.setText(otStore.otType);
			remarkEdit.setText(otStore.remark);
			if (otStore.remark.length() > 0) {
				remarkEdit.setVisibility(View.VISIBLE);
			}
			if (dayType.equalsIgnoreCase("1")) {
				typeLabel = "加班";
				attendanceTypeText.setText("加班工资");
				timeTitleText.setText("请选择" + typeLabel + "时长");
				recordTypeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			recordTypeLayout.setVisibility(View.VISIBLE);
			overtimeTypeLayout.setVisibility(View.INVISIBLE);
			leaveTypeText.setVisibility(View.VISIBLE);
			remarkEdit.setText(otStore.leaveRemark);
			if (otStore.leaveRemark.length() > 0) {
				remarkEdit.setVisibility(View.VISIBLE);
			}
			String leave_mins = otStore.leaveMins;
			typeId = otStore.leaveTypeId;
			typeDesc = otStore.leaveType;
			Log.i("Robin", otStore.leaveTypeId + "");
			selectedPos = findPositionOf(leave_mins);
			if (selectedPos >= 0) {
				setSelectedPosition(selectedPos);
			} else {
				setGridVisible(showGrid);
			}
			if (typeId == 0) {
				typeId = 1;
				otStore.leaveTypeId = 1;
				typeDesc = "带薪休假";
			}
			leaveTypeText.setText(typeDesc);
			totalMinutes = Integer.parseInt(leave_mins);
			originalMinutes = totalMinutes;
			hours = Integer.parseInt((totalMinutes / 60) + ""); // split
																// out
																// the
																// hours
																// part
			totalMinutes %= 60; // retain the minutes part
			hoursStr = (hours) + "";
			minutesStr = totalMinutes + "";
			attendanceTypeText.setText("休假类型");
			typeLabel = "休假";
			timeTitleText.setText("请选择" + typeLabel + "时长");
		}
		setupWheels();
		gridView.smoothScrollToPosition(selectedPos);
	}

	/**
	 * Uses the remark box's window token, so it closes the soft keyboard opened for the remark.
	 */
	void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent skips everything, including the superclass call.
		if (data != null) {
			try {
				switch (resultCode) {
				// Result code 300 carries a shift code; getPageName then saves the current
				// selection and the new shift into otStore.
				case 300:// return shift
					shiftState = data.getIntExtra("result", 0);
					getPageName();
					resultChanged = true;
					showShift(shiftState);
					break;
				case 200:// return ot/lv type
					// The type id arrives as a string; if parsing throws, the catch below ends
					// handling and the later fields stay unchanged.
					typeId = Integer.parseInt(data.getStringExtra("type_id"));
					otPay = data.getStringExtra("ot_h_gz");
					otTypeName = data.getStringExtra("ot_type");
					typeDesc = data.getStringExtra("type_desc");
					getPageName();
					resultChanged = true;
					break;
				}
				super.onActivityResult(requestCode, resultCode, data);
			} catch (Exception ex) {
			}
		}
	}

	private boolean wheelScrolled = true;

	/**
	 * Codes outside 0 to 3 leave the current shift text in place.
	 */
	private void showShift(int shift) {
		switch (shift) {
		case 0:
			shiftText.setText("班次");
			break;
		case 1:
			shiftText.setText("白班");
			break;
		case 2:
			shiftText.setText("中班");
			break;
		case 3:
			shiftText.setText("夜班");
			break;
		}
	}

	/**
	 * Writes the selected time, remark and type into the record
	 */
	final void getPageName() {
		String hoursStr = this.hoursStr;
		String minutesStr = this.minutesStr;
		// Example: hoursStr "2" and minutesStr "30" give totals 150.0, total "150.0" and hours
		// "2.5".
		float totals = (Float.parseFloat(hoursStr) * 60)
				+ Float.parseFloat(minutesStr);
		String total = String.valueOf(totals);
		String hours = String.valueOf(totals / 60);
		if (recordType.equalsIgnoreCase("overtime")) {

			otStore.otHour = hours;
			otStore.otMinute = total;

			// Single quotes are removed from the remark before it is stored.
			otStore.remark = remarkEdit.getText().toString()
							.replace("'", "");
			otStore.otTypeId = typeId;
			otStore.holidayRate = otPay;
			otStore.otType = otTypeName;
			hourlyRateText.setText(otStore.holidayRate);
			overtimeTypeText.setText(otStore.otType);
		} else {

			// The leave branch stores minutes, remark and type id only; overtime also stores
			// hours, rate and type name.
			otStore.leaveMins = (total);
			otStore.leaveRemark =remarkEdit.getText().toString()
							.replace("'", "");
			otStore.leaveTypeId = (typeId);
			leaveTypeText.setText(typeDesc);
		}
		// The shift is stored for both record types.
		otStore.shift = shiftState;
		Log.i("Robin", "ot_hour:" + hours);
		Log.i("Robin", "ot_mins:" + total);
	}

	/**
	 * Sets up wheels
	 */
	final void setupWheels() {
		// Hour
		WheelView hour = (WheelView) findViewById(R.id.hour);
		// The hour wheel's item index is used directly as the hour count.
		com.alrario.gai.wheel.widget.adapters.HourWheelAdapter hourAdapter = new com.alrario.gai.wheel.widget.adapters.HourWheelAdapter(
				this);
		hour.setAdapter(hourAdapter, "小时");
		hour.setVisibleItems(3);

		// Mins
		WheelView mins = (WheelView) findViewById(R.id.mins);
		com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter<String> minutesAdapter = new com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter<String>(
				this, AppConstants.minuteLabels);
		mins.setAdapter(minutesAdapter, " 分");
		mins.setCyclic(true); // Align Cyclic of HOURS and MINUTES
		int minute = 0;
		mins.setVisibleItems(3);
		hour.setCyclic(true); // Align Cyclic of HOURS and MINUTES
		hour.setCurrentItem(hours);
		// Finds the minute label equal to the 0 to 59 remainder; with no match the wheel stays on
		// index 0.
		for (int i = 0; i < AppConstants.minuteLabels.length; i++) {
			if (AppConstants.minuteLabels[i].equals(totalMinutes + "")) {
				minute = i;
			}
		}
		mins.setCurrentItem(minute);
		// Re-derived from the wheel positions, so a remainder missing from minuteLabels becomes
		// the first label.
		hoursStr = Integer.toString(hour.getCurrentItem());
		minutesStr = AppConstants.minuteLabels[mins.getCurrentItem()];
		// Attach listener
		setWheelListener(mins);
		setWheelListener(hour);
		// One change listener gets both wheels, so it can read hour and minute together whichever
		// wheel moved.
		BakHourWheelChangeListener bakListener = new BakHourWheelChangeListener(
				this, mins, hour);
		hour.addChangingListener(bakListener);
		mins.addChangingListener(bakListener);
		BakHourWheelClickListener clickListener = new BakHourWheelClickListener(
				this);
		hour.addClickingListener(clickListener);
		mins.addClickingListener(clickListener);
		BakHourWheelScrollListener scrollListener = new BakHourWheelScrollListener(
				this);
		hour.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);
	}

	/**
	 * Returning false here lets the touch event pass on to other handlers.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Attaches an extra listener to the wheel
	 */
	private void setWheelListener(WheelView wheel) {
		// This extra change listener is added to each wheel before the shared listeners in
		// setupWheels.
		wheel.addChangingListener(new BakWheelNoOpListener(this));
	}

	/**
	 * Grid and wheels are mutually exclusive: showing one hides the other with GONE.
	 */
	private void setGridVisible(boolean visible) {
		if (visible) {
			gridView.setVisibility(View.VISIBLE);
			wheelLayout.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			wheelLayout.setVisibility(View.VISIBLE);
		}
		// Each call installs a new adapter and sets the layout animation on the grid.
		adapter = new HourCellAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setLayoutAnimation(LayoutAnimations
				.flipAnimation("L"));
	}

	/**
	 * Stores the index and has the adapter mark that cell, then redraws the grid.
	 */
	private void setSelectedPosition(int position) {
		selectedIndex = position;
		adapter.selectCell(position);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Matches minutes to a cell by hours text: the minutes are divided by 60, ".0" is removed, and
	 * the result is compared with the second ';'-separated field of each cell.
	 */
	private int findPositionOf(String string) {
		int pos = -1;
		// Example: "120" gives 2.0, then "2"; "90" gives "1.5".
		float h = Float.parseFloat(string) / 60;
		String time = h + "";
		time = time.replace(".0", "").trim();
		String[] splits = null;
		for (int i = 0; i < adapter.getCount() - 1; i++) {
			splits = adapter.getCell(i).split("\\;");
			if (time.equals(splits[1])) {
				pos = i;
				return pos;
			}
		}
		// -1 when no cell matches.
		return pos;
	}
}
