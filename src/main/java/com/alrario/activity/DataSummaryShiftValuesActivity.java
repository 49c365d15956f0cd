/*
 * Lets the user edit one monthly pay item for a given month and account book: a day, night or
 * middle shift allowance counted in days, or a compassionate or sick leave deduction counted in
 * hours. initData reads the item from the launching Intent and loads from SalaryDbManager whether
 * the item is in automatic mode. In automatic mode the count comes from calendar records between
 * the start and end dates; otherwise a custom stored count is shown. Tapping the switch image
 * writes the new mode at once, and the OK button writes the entered count, so each change is
 * stored as it happens rather than on exit. Leave hourly rates are edited in a separate dialog
 * activity, and the new rate comes back through onActivityResult.
 */
package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter;
import com.alrario.gai.dbmanager.SalaryDbManager;

/**
 * Acts as the click listener for the back controls, switch image, amount row, count row and OK
 * button; keypad and wheel events go to separate listener classes that receive this activity in
 * their constructors.
 */
public class DataSummaryShiftValuesActivity extends JJBBaseActivity implements View.OnClickListener 
{
	/**
	 * Fields without private, such as this manager, daysText, manualNumText, the keyboards,
	 * dayWheel, itemType, month and accountBook, are visible to other classes in the package,
	 * including the listener classes built with this activity.
	 */
	SalaryDbManager shiftDataManager;
	private View backView;
	private Button backButton;
	private Button arrangeOkButton;
	private TextView titleText;
	private TextView autoText;
	private TextView manualText;
	private TextView tipText;
	private TextView arrangeNumText;
	TextView daysText;
	TextView manualNumText;
	private TextView arrangeMinsText;
	private RelativeLayout autoLayout;
	private TextView autoImage;
	private RelativeLayout manualLayout;
	private RelativeLayout arrangeNumLayout;
	private LinearLayout timePickerLayout;
	KeyBoardNum shiftKeyboard,leaveHoursKeyboard;
	WheelView dayWheel;
	
	private String itemTxt = "";
	private String itemValue = "";
	private String itemName = "";
	String itemType = "";
	/**
	 * Month key passed to every per-month getter and setter; startDate and endDate bound the
	 * calendar-count queries instead.
	 */
	String month = "";
	private String startDate = "";
	private String endDate = "";
	private String monthRange = "";
	/**
	 * Defaults to "1", but initData overwrites it with the "account_book" extra, which is null
	 * when that extra is absent.
	 */
	String accountBook = "1";
	int position = 0;
	
	/**
	 * Day count for shift items: a calendar count in automatic mode, the stored custom count
	 * otherwise.
	 */
	private int dayCount = 0;
	/**
	 * Per-day amount for shift items, loaded from the database in both modes and shown in
	 * manualNumText.
	 */
	private float dayAmount = 0.0f;
	/**
	 * Leave total in minutes, taken from calendar records or from the custom stored value
	 * depending on leaveOn.
	 */
	private int leaveMinutes = 0;
	private float leaveHours = 0.0f;
	/**
	 * Per-hour leave deduction rate; replaced by the dialog result in onActivityResult.
	 */
	private float hourlyRate= 0.0f;
	
	/**
	 * Current mode of shift items, where true means automatic counting; leaveOn plays the same
	 * role for leave items.
	 */
	private boolean isOn = true;
	private boolean leaveOn = true;
	
	/**
	 * Mode codes read from the database in initData, where 1 means automatic and any other value
	 * means the custom count.
	 */
	private int dayShiftFlag = 1;
	private int nightShiftFlag = 1;
	private int middleShiftFlag = 1;
	private int compassionateFlag = 1;
	private int sickFlag = 1;
	/**
	 * Written to the database when the switch is tapped; both flags start at 1 whatever mode was
	 * loaded, but the handler assigns them before writing, so the stored value matches the new
	 * state.
	 */
	private int onOffFlag = 1;
	private int leaveOnOffFlag = 1;
	
	String pendingManualTag = "";
	String pendingArrangeTag ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager must exist before initData runs, since initData queries it for every item
		// type.
		shiftDataManager = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_shift);
		
		// initViews must run first, because initData writes to the views it looks up and attaches
		// listeners to them.
		initViews();
		initData();
		
		// Only shift items get the day wheel; the leave branches leave it unconfigured, and for
		// them the count row opens the hours keypad instead.
		if (itemType.equalsIgnoreCase("sub_day_shift") || 
				itemType.equalsIgnoreCase("sub_night_shift") ||
				itemType.equalsIgnoreCase("sub_middle_shift")) {
			dayWheel.setAdapter(new ArrayWheelAdapter<String>(this,
					 AppConstants.dayNumbers), "");
			 // Starts from the stored custom day count for the current item, even when automatic
			 // mode is on.
			 int curItem = 0;
			 if (itemType.equalsIgnoreCase("sub_day_shift")) {
				curItem = shiftDataManager.getSubDayShiftDays(month,accountBook);
			}else if (itemType.equalsIgnoreCase("sub_night_shift")) {
				curItem = shiftDataManager.getSubNightShiftDays(month,accountBook);
			}else if (itemType.equalsIgnoreCase("sub_middle_shift")) {
				curItem = shiftDataManager.getSubMiddleShiftDays(month,accountBook);
			}
			 // Turns the stored count into the index of the matching string in
			 // AppConstants.dayNumbers, e.g. a stored 7 becomes i where dayNumbers[i] is "7"; with
			 // no break the last match wins, and with no match the count itself is used as the
			 // index.
			 for (int i = 0; i < AppConstants.dayNumbers.length; i++) {
				if (AppConstants.dayNumbers[i].equals(String.valueOf(curItem))) {
					curItem = i;
				}	
			}
			 daysText.setText(String.valueOf(curItem));
			 dayWheel.setCurrentItem(curItem);
			 // Scrolling wraps around with three rows visible; the changing and clicking listeners
			 // both receive this activity.
			 dayWheel.setCyclic(true);
			 dayWheel.setVisibleItems(3);
			 
			 ShiftValueWheelListener changingListener = new ShiftValueWheelListener(this);
			 dayWheel.addChangingListener(changingListener);
			 WheelItemSelectedListener clickingListener = new WheelItemSelectedListener(this);
			 dayWheel.addClickingListener(clickingListener);
		}else if (itemType.equalsIgnoreCase("ded_compassionate_leave")) {
			
		} else if (itemType.equalsIgnoreCase("ded_sick_leave")) {
			
		}
	}

	/**
	 * Looks up every view once; the casts require the layout to declare these ids with these
	 * widget types, otherwise a ClassCastException is thrown.
	 */
	@Override
	protected final void initViews() 
	{
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_shift_back_image);
		arrangeOkButton = (Button) findViewById(R.id.btn_my_ot_sum_two_shift_arrange_ok);
		titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_back_txt);
		autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_txt);
		manualText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_txt);
		tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_tip);
		manualNumText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_num);
		arrangeNumText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_num);
		arrangeMinsText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_mins_txt);
		daysText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_days);
		autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_auto);
		autoImage = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_image);
		manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_manual);
		arrangeNumLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_arrange_num);
		timePickerLayout = (LinearLayout) findViewById(R.id.ll_my_ot_sum_two_shift_arrange_time_picker);
		shiftKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift);
		leaveHoursKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift_leave_hours);
		dayWheel = (WheelView) findViewById(R.id.wv_my_ot_sum_two_shift_arrange_day);
	}

	@Override
	protected final void initData() 
	{
		// itemType read here selects every branch below and throughout onClick, so a missing
		// "item" extra causes a NullPointerException at the first equalsIgnoreCase.
		Intent intent = getIntent();
		 itemTxt = intent.getStringExtra("txt");
		 position = intent.getIntExtra("position", 0);
		 // Stored as text through string concatenation, so 12.5f becomes "12.5" and a missing
		 // extra gives "0.0".
		 itemValue = intent.getFloatExtra("item_value", 0.0f)+"";
		 itemName = intent.getStringExtra("item_name");
		 itemType = intent.getStringExtra("item");
		 month = intent.getStringExtra("month");
		 monthRange = intent.getStringExtra("m_str");
		 accountBook = intent.getStringExtra("account_book");
		 // The range string must hold a 10-character start date, two separator characters and then
		 // the end date; a null string or one shorter than 12 characters throws before any view is
		 // filled.
		 startDate = monthRange.substring(0, 10);
		 endDate = monthRange.substring(12,monthRange.length());
		 
		titleText.setText(itemName+"编辑");
		if (itemType.equalsIgnoreCase("sub_day_shift")) 
		{
			//获取当月的白班状态
			dayShiftFlag = shiftDataManager.getSubDayShiftAuto(month,accountBook);
			// Automatic mode hides the count row because the count comes from the calendar query;
			// manual mode shows the row with its label and loads the custom stored days.
			if (dayShiftFlag == 1) 
			{
				tipText.setText(getResources().getString(R.string.day_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundResource(R.drawable.jjb_on);
				isOn = true;
				//根据日历条件查询当月白班天数
				dayCount = shiftDataManager.countShift1Days(startDate, endDate, accountBook);
			} else 
			{
				tipText.setText(getResources().getString(R.string.day_off_tip));
				arrangeNumText.setText("本月白班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundResource(R.drawable.jjb_off);
				isOn = false;
				//获取当月的白班表里自定义维护的天数
				dayCount = shiftDataManager.getSubDayShiftDays(month,accountBook);
			}
			//获取当月的白班表里自定义维护的金额
			dayAmount = shiftDataManager.getSubDayShiftYuanDay(month,accountBook);
		} 
		else if (itemType.equalsIgnoreCase("sub_night_shift"))
		{
			//获取当月的夜班状态
			nightShiftFlag = shiftDataManager.getSubNightShiftAuto(month,accountBook);
			if (nightShiftFlag == 1) 
			{
				tipText.setText(getResources().getString(R.string.night_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundResource(R.drawable.jjb_on);
				isOn = true;
				//根据日历条件查询当月夜班天数
				dayCount = shiftDataManager.countShift3Days(startDate, endDate, accountBook);
			} 
			else 
			{
				tipText.setText(getResources().getString(R.string.night_off_tip));
				arrangeNumText.setText("本月夜班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundResource(R.drawable.jjb_off);
				isOn = false;
				//获取当月的夜班表里自定义维护的天数
				dayCount = shiftDataManager.getSubNightShiftDays(month,accountBook);
			}
			//获取当月的夜班表里自定义维护的单价
			dayAmount = shiftDataManager.getSubNightShiftYuanDay(month,accountBook);
		}else if (itemType.equalsIgnoreCase("sub_middle_shift")) 
		{
			//获取当月的中班状态
			middleShiftFlag = shiftDataManager.getSubMiddleShiftAuto(month,accountBook);
			if (middleShiftFlag == 1) 
			{
				tipText.setText(getResources().getString(R.string.middle_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundResource(R.drawable.jjb_on);
				isOn = true;
				//根据日历条件查询当月中班天数
				dayCount = shiftDataManager.countShift2Days(startDate, endDate, accountBook);
			}
			else 
			{
				tipText.setText(getResources().getString(R.string.middle_off_tip));  
				arrangeNumText.setText("本月中班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundResource(R.drawable.jjb_off);
				isOn = false;
				//获取当月的中班表里自定义维护的天数
				dayCount = shiftDataManager.getSubMiddleShiftDays(month,accountBook);
				
			}
			//获取当月的中班表里自定义维护的单价
			dayAmount = shiftDataManager.getSubMiddleShiftYuanDay(month,accountBook);
		}
		else if (itemType.equalsIgnoreCase("ded_compassionate_leave")) 
		{
			// Leave items have no tip text; the rest mirrors the shift branches, but the count is
			// a minute total from a calendar sum or the custom stored minutes.
			tipText.setVisibility(View.GONE);
			//获取当月的事假状态
			compassionateFlag = shiftDataManager.getDedCompassionateLeaveAuto(month,accountBook);
			if (compassionateFlag == 1) 
			{
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundResource(R.drawable.jjb_on);
				leaveOn = true;
				//根据日历条件查询当月事假小时数
				leaveMinutes = shiftDataManager.sumLeaveMinsOfLeaveType1(startDate, endDate, accountBook);
				
			} 
			else 
			{		
				arrangeNumText.setText("本月事假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundResource(R.drawable.jjb_off);
				leaveOn = false;
				//获取当月的事假表里自定义维护时数				
				leaveMinutes = shiftDataManager.getDedCompassionateLeaveMins(month,accountBook);
			}
			//获取当月的事假表里自定义维护的时薪
			hourlyRate = shiftDataManager.getCompassionateLeaveDeduction(month,accountBook);
		}else if (itemType.equalsIgnoreCase("ded_sick_leave")) 
		{
			tipText.setVisibility(View.GONE);
			//获取当月的病假状态
			sickFlag = shiftDataManager.getDedSickLeaveAuto(month,accountBook);
			if (sickFlag == 1) 
			{
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundResource(R.drawable.jjb_on);
				leaveOn = true;
				//根据日历条件查询当月病假小时数
				leaveMinutes = shiftDataManager.sumLeaveMinsOfLeaveType2(startDate, endDate, accountBook);
			} else 
			{
				arrangeNumText.setText("本月病假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundResource(R.drawable.jjb_off);
				leaveOn = false;
				//获取当月的病假表里自定义维护时数
				leaveMinutes = shiftDataManager.getDedSickLeaveMins(month,accountBook);
			}
			//获取当月的病假表里自定义维护的时薪
			hourlyRate = shiftDataManager.getSickLeaveDeduction(month,accountBook);
		}
		
		// 显示任务的数据
		if (itemType.equalsIgnoreCase("sub_day_shift") || 
				itemType.equalsIgnoreCase("sub_night_shift") || 
				itemType.equalsIgnoreCase("sub_middle_shift")) 
		{
			// Shift items show the per-day amount unrounded, while leave items pass the rate
			// through NumberRounder.round.
			autoText.setText("自动获取"+itemName+"天数");
			manualText.setText(itemName+"金额(元/天)");
			manualNumText.setText(""+dayAmount);
		}
		else if (itemType.equalsIgnoreCase("ded_compassionate_leave") || 
				itemType.equalsIgnoreCase("ded_sick_leave")) 
		{
			autoText.setText("自动获取"+itemName+"小时数");
			manualText.setText(itemName+"金额(元/时)");
			manualNumText.setText(""+NumberRounder.round(hourlyRate));
			
			// Float division keeps the fraction: 90 minutes gives 1.5 before rounding, whereas
			// integer 90 / 60 would give 1.
			leaveHours = NumberRounder.round(leaveMinutes/60.0f);
			daysText.setText(""+leaveHours);
			// For leave items the count row shows hours, so its unit label is replaced.
			arrangeMinsText.setText("时");
		}
			
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		arrangeOkButton.setOnClickListener(this);
		autoImage.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
		arrangeNumLayout.setOnClickListener(this);
		
		// shiftKeyboard is opened from the amount row for shift items, and leaveHoursKeyboard from
		// the count row for leave items.
		shiftKeyboard.setOnClickListener(new ShiftValuesKeypadListener(this));
		leaveHoursKeyboard.setOnClickListener(new ShiftHoursKeypadListener(this));
	}

	/**
	 * Each case checks itemType again to choose between shift and leave behaviour.
	 */
	@Override
	public void onClick(View v) 
	{
		Intent intent;
		switch (v.getId()) 
		{
			// Three ids share the back action and just finish; earlier edits have already been
			// written to the database.
			case R.id.v_back:
			case R.id.btn_my_ot_sum_two_shift_back_image:
			case R.id.tv_my_ot_sum_two_shift_back_txt:
				finish();
				break;
			case R.id.rl_my_ot_sum_two_shift_manual:  //人工收入
			    /** 
			     * 班次：切换人工收入键盘的显示，并隐藏时间选择布局
			     * 假期：打开时薪设置页面
				 */	
				if (itemType.equalsIgnoreCase("sub_day_shift") || 
						itemType.equalsIgnoreCase("sub_night_shift") || 
						itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					// Toggles the amount keypad and always hides the day picker, so only one input
					// is open at a time.
					if (shiftKeyboard.getVisibility() == View.GONE) {
						shiftKeyboard.setVisibility(View.VISIBLE);
					}else {
						shiftKeyboard.setVisibility(View.GONE);
					}
					timePickerLayout.setVisibility(View.GONE);
				} else if (itemType.equalsIgnoreCase("ded_compassionate_leave")) 
				{
					// Leave rates are edited in DataSummaryDialogDialogActivity, seeded with the
					// current rate; the request codes are 200 and 300, but onActivityResult
					// matches result codes 201 and 301 instead.
					leaveHoursKeyboard.setVisibility(View.GONE);
					intent = new Intent();
					intent.putExtra("txt", "ded_compassionate_leave");
					intent.putExtra("month", month);
					intent.putExtra("account_book", accountBook);
					intent.putExtra("yuan_hour", hourlyRate);
					intent.setClass(DataSummaryShiftValuesActivity.this, DataSummaryDialogDialogActivity.class);
					startActivityForResult(intent, 200);
				}else if (itemType.equalsIgnoreCase("ded_sick_leave")) 
				{
					leaveHoursKeyboard.setVisibility(View.GONE);
					intent = new Intent();
					intent.putExtra("txt", "ded_sick_leave");
					intent.putExtra("month", month);
					intent.putExtra("account_book", accountBook);
					intent.putExtra("yuan_hour", hourlyRate);
					intent.setClass(DataSummaryShiftValuesActivity.this, DataSummaryDialogDialogActivity.class);
					startActivityForResult(intent, 300);
				}
				pendingManualTag = "";
				break;
			case R.id.tv_my_ot_sum_two_shift_auto_image:
				/** 
			     * 改变班次上面的图标状态；
			     * 并根据维护的天数变化，改变classunittip班次上方提示信息的内容；
			     * 并记录班次状态；
			     * 并且改变属性值班次天数；
			     * 并且隐藏人工收入布局和时间设置布局view
				 */
				if (itemType.equalsIgnoreCase("sub_day_shift") || 
						itemType.equalsIgnoreCase("sub_night_shift") || 
						itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					// 设置班次状态
					if (isOn) 
					{
						// Turning automatic mode off shows the count row and reloads the custom
						// stored days; turning it on hides the row and recounts from the calendar
						// between startDate and endDate.
						arrangeNumLayout.setVisibility(View.VISIBLE);
						isOn = false;
						autoImage.setBackgroundResource(R.drawable.jjb_off);
						onOffFlag = 0;
						
						if (itemType.equalsIgnoreCase("sub_day_shift")) 
						{
							tipText.setText(getResources().getString(R.string.day_off_tip));
							dayCount = shiftDataManager.getSubDayShiftDays(month,accountBook);
						}else if (itemType.equalsIgnoreCase("sub_night_shift")) 
						{
							tipText.setText(getResources().getString(R.string.night_off_tip));
							dayCount = shiftDataManager.getSubNightShiftDays(month,accountBook);
						}else if (itemType.equalsIgnoreCase("sub_middle_shift")) 
						{
							tipText.setText(getResources().getString(R.string.middle_off_tip));
							dayCount = shiftDataManager.getSubMiddleShiftDays(month,accountBook);
						}
					} 
					else 
					{
						arrangeNumLayout.setVisibility(View.GONE);
						isOn = true;
						onOffFlag = 1;
						autoImage.setBackgroundResource(R.drawable.jjb_on);
						
						if (itemType.equalsIgnoreCase("sub_day_shift")) 
						{
							tipText.setText(getResources().getString(R.string.day_on_tip));
							arrangeNumText.setText("本月白班天数（天）");
							dayCount = shiftDataManager.countShift1Days(startDate, endDate, accountBook);
						}else if (itemType.equalsIgnoreCase("sub_night_shift")) 
						{
							tipText.setText(getResources().getString(R.string.night_on_tip));
							arrangeNumText.setText("本月夜班天数（天）");
							dayCount = shiftDataManager.countShift3Days(startDate, endDate, accountBook);
						}else if (itemType.equalsIgnoreCase("sub_middle_shift")) 
						{
							tipText.setText(getResources().getString(R.string.middle_on_tip));
							arrangeNumText.setText("本月中班天数（天）");
							dayCount = shiftDataManager.countShift2Days(startDate, endDate, accountBook);
						}
					}
				}
				// Runs after the toggle above, so the flag written is the new state; the count-row
				// label is reset for all three shift types in both directions.
				if (itemType.equalsIgnoreCase("sub_day_shift")) 
				{
					arrangeNumText.setText("本月白班天数（天）");
					shiftDataManager.setSubDayShiftAuto(month, onOffFlag, accountBook);
				}else if (itemType.equalsIgnoreCase("sub_night_shift")) 
				{
					arrangeNumText.setText("本月夜班天数（天）");
					shiftDataManager.setSubNightShiftAuto(month, onOffFlag, accountBook);
				}else if (itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					shiftDataManager.setSubMiddleShiftAuto(month, onOffFlag, accountBook);
					arrangeNumText.setText("本月中班天数（天）");
				}
				else if (itemType.equalsIgnoreCase("ded_compassionate_leave")) 
				{
					// Leave toggles write the new mode immediately, reload the minutes from the
					// matching source and refresh the hours text; both keypads are hidden so no
					// open entry is left behind.
					if (leaveOn) 
					{
						arrangeNumLayout.setVisibility(View.VISIBLE);
						arrangeNumText.setText("本月事假小时数");
						leaveOn = false;
						autoImage.setBackgroundResource(R.drawable.jjb_off);
						leaveOnOffFlag = 0;
						shiftDataManager.setDedCompassionateLeaveAuto(month, leaveOnOffFlag, accountBook);
						
						leaveMinutes = shiftDataManager.getDedCompassionateLeaveMins(month,accountBook);
					}else {
						arrangeNumLayout.setVisibility(View.GONE);
						leaveOn = true;
						autoImage.setBackgroundResource(R.drawable.jjb_on);
						leaveOnOffFlag = 1;
						shiftDataManager.setDedCompassionateLeaveAuto(month, leaveOnOffFlag, accountBook);
						
						leaveMinutes = shiftDataManager.sumLeaveMinsOfLeaveType1(startDate, endDate, accountBook);
					}
					
					leaveHours = NumberRounder.round(leaveMinutes/60.0f);
					daysText.setText(""+leaveHours);
					shiftKeyboard.setVisibility(View.GONE);
					leaveHoursKeyboard.setVisibility(View.GONE);
				}
				else if (itemType.equalsIgnoreCase("ded_sick_leave")) 
				{
					if (leaveOn) 
					{
						arrangeNumLayout.setVisibility(View.VISIBLE);
						arrangeNumText.setText("本月病假小时数");
						leaveOn = false;
						autoImage.setBackgroundResource(R.drawable.jjb_off);
						leaveOnOffFlag = 0;
						shiftDataManager.setDedSickLeaveAuto(month, leaveOnOffFlag, accountBook);
						
						leaveMinutes = shiftDataManager.getDedSickLeaveMins(month,accountBook);
					}else {
						arrangeNumLayout.setVisibility(View.GONE);
						leaveOn = true;
						autoImage.setBackgroundResource(R.drawable.jjb_on);
						leaveOnOffFlag = 1;
						shiftDataManager.setDedSickLeaveAuto(month, leaveOnOffFlag, accountBook);
						
						leaveMinutes = shiftDataManager.sumLeaveMinsOfLeaveType2(startDate, endDate, accountBook);
					}
				
					leaveHours = NumberRounder.round(leaveMinutes/60.0f);
					daysText.setText(""+leaveHours);
					shiftKeyboard.setVisibility(View.GONE);
					leaveHoursKeyboard.setVisibility(View.GONE);
				}
				// Shift count text is refreshed from the dayCount just reloaded, and the amount
				// keypad and day picker are closed.
				if (itemType.equalsIgnoreCase("sub_day_shift") || 
						itemType.equalsIgnoreCase("sub_night_shift") || 
						itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					daysText.setText(""+dayCount);
					shiftKeyboard.setVisibility(View.GONE);
					timePickerLayout.setVisibility(View.GONE);
				}
				
				break;
			case R.id.rl_my_ot_sum_two_shift_arrange_num:
				if (itemType.equalsIgnoreCase("sub_day_shift") || 
						itemType.equalsIgnoreCase("sub_night_shift") || 
						itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					// Shift items toggle the day wheel and leave items toggle the hours keypad;
					// either way the amount keypad closes.
					if (timePickerLayout.getVisibility() == View.GONE) 
					{
						timePickerLayout.setVisibility(View.VISIBLE);
					} else 
					{
						timePickerLayout.setVisibility(View.GONE);
					}
					shiftKeyboard.setVisibility(View.GONE);
				} else if (itemType.equalsIgnoreCase("ded_compassionate_leave") || 
						itemType.equalsIgnoreCase("ded_sick_leave")) 
				{
					if (leaveHoursKeyboard.getVisibility() == View.GONE) 
					{
						leaveHoursKeyboard.setVisibility(View.VISIBLE);
					} else 
					{
						leaveHoursKeyboard.setVisibility(View.GONE);
					}
					shiftKeyboard.setVisibility(View.GONE);
				}
				
				pendingArrangeTag ="";
				
				break;
			case R.id.btn_my_ot_sum_two_shift_arrange_ok:  //时间选定
				
				// --------隐藏时间选择布局
				timePickerLayout.setVisibility(View.GONE);
				
				// Reads the count from daysText rather than from dayCount or leaveHours, so
				// whatever text is shown is what gets saved.
				String day = daysText.getText().toString().trim();
				// daysText may hold a decimal such as "1.5"; the fraction is dropped. Float.parseFloat
				// throws NumberFormatException on an empty string.
				int days = (int) Float.parseFloat(day);
				//更新数据库中总的值
				if (itemType.equalsIgnoreCase("sub_day_shift")) 
				{
					// Each branch passes the same truncated integer to the setter matching
					// itemType; the automatic-mode flag is not touched here.
					shiftDataManager.setSubDayShiftDays(month, days,accountBook);
				}else if (itemType.equalsIgnoreCase("sub_night_shift")) 
				{
					shiftDataManager.setSubNightShiftDays(month, days,accountBook);
				}
				else if (itemType.equalsIgnoreCase("sub_middle_shift")) 
				{
					shiftDataManager.setSubMiddleShiftDays(month, days,accountBook);
				}
				else if (itemType.equalsIgnoreCase("ded_compassionate_leave")) 
				{
					shiftDataManager.setDedCompassionateLeaveMins(month, days,accountBook);
				}
				else if (itemType.equalsIgnoreCase("ded_sick_leave")) 
				{
					shiftDataManager.setDedSickLeaveMins(month, days,accountBook);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Matches on resultCode, not requestCode: 201 or 301 carries the new hourly rate under
		// "yuan_hour_result", a missing extra yields 0.0f, and any other code, such as a cancelled
		// dialog, changes nothing.
		switch (resultCode) {

		case 201:
			// Only the in-memory rate and its display change; this method does not write the rate
			// to the database.
			hourlyRate = data.getFloatExtra("yuan_hour_result", 0.0f);
			manualNumText.setText(""+NumberRounder.round(hourlyRate));
			
			break;
			
		case 301:
			hourlyRate = data.getFloatExtra("yuan_hour_result", 0.0f);
			manualNumText.setText(""+NumberRounder.round(hourlyRate));
			
			break;
			
		default:
			break;
		}
		
		// The superclass call runs after the switch, for every result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
