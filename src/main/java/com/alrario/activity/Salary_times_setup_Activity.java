/*
 * Edits the three overtime pay settings (normal days, weekends and holidays), each as a multiplier
 * and as an overtime hourly wage, and keeps each pair consistent with the hourly salary. onCreate
 * reads the starting values and the hourly salary from the launching Intent, fills the six text
 * views and attaches a listener object to each view, the keypad, the title and the cancel text.
 * selectField highlights a tapped field and shows the keypad. updateLinkedValue recomputes the
 * partner value of the selected field. Both are static and change the activity only through the
 * instance they are given.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.keboard.widget.KeyBoardNum;

import java.math.BigDecimal;

public class Salary_times_setup_Activity extends JJBBaseActivity {
	private TextView cancelText;
	private TextView titleText;
	
	LinearLayout notesLayout;
	int maxLength = 40;
	/**
	 * Cleared whenever a field is selected.
	 */
	boolean dataChanging = false;
	
	/**
	 * Set to true by selectField and back to false by resetInputActive.
	 */
	boolean inputActive = false;
	
	TextView normalTimesText,weekendTimesText,holidayTimesText;
	TextView normalOvertimeText, weekendOvertimeText, holidayOvertimeText;
	
	String dayFrom;
	String normalTimes, weekendTimes, holidayTimes;
	String normalOtType, weekendOtType, holidayOtType;
	String salaryPerHour;
	
	/**
	 * 虚拟键盘控件
	 */
	KeyBoardNum keyBoard;
	/**
	 * The field the keypad currently edits; updateLinkedValue reads from it and picks the partner
	 * field by comparing it with the six view references.
	 */
	TextView selectedView;
	
	/**
	 * Text the selected field had when it was chosen, kept so that it can be put back if the field
	 * is left empty.
	 */
	String lastText = "";
	
	InputFilter[] inputFilters = new InputFilter[1];
	
	/**
	 * Starts null, so on the first selection there is no earlier field to restore or un-highlight.
	 */
	TextView prevSelected;
	/**
	 * Matches one or more digits from 1 to 3, then an optional dot and at most two decimals:
	 * "1.5", "2" and "3.25" match, while "0.5", "4" and "1.234" do not.
	 */
	String timesPattern = "^[1-3]+\\.{0,1}[0-9]{0,2}$";
	Context selfRef;
	
	/**
	 * True when the selected field holds a multiplier, false when it holds an overtime hourly
	 * wage; this chooses which way updateLinkedValue converts.
	 */
	Boolean isTimesField;
	/**
	 * userDataSetActivity reads the multipliers back under result code 40.
	 */
	int resultCode = 40;

	/**
	 * 选中一个输入框并显示键盘
	 */
	static void selectField(Salary_times_setup_Activity activity, TextView view, Boolean isTimes) {
		// The notes panel is hidden as soon as any field is chosen.
		activity.notesLayout.setVisibility(View.GONE);
		if (activity.dataChanging) {
			activity.dataChanging = false;
		}
		activity.isTimesField = isTimes;
		activity.selectedView = view;
		// On the first selection the view is only recorded here.
		if (activity.prevSelected == null) {
			activity.prevSelected = view;
		} else if (activity.prevSelected != view) {
			// 上一个输入框为空时恢复原值
			if (activity.prevSelected.getText().equals("")) {
				// This has to run before lastText is overwritten below, because lastText still
				// holds the text the previous field had when it was selected.
				activity.prevSelected.setText(activity.lastText);
			}
			activity.prevSelected.setBackgroundResource(R.drawable.jjb_button_times);
			activity.prevSelected = view;
		}
		activity.inputActive = true;
		// The value is saved now so that the next switch to another field can restore it.
		activity.lastText = view.getText().toString();
		view.setBackgroundResource(R.drawable.jjb_button_times_pressed);
		activity.keyBoard.setVisibility(View.VISIBLE);
	}

	/**
	 * Always returns false, whatever the state.
	 */
	static boolean resetInputActive(Salary_times_setup_Activity activity) {
		activity.inputActive = false;
		return false;
	}

	/**
	 * 根据时薪同步倍数与加班时薪
	 */
	static void updateLinkedValue(Salary_times_setup_Activity activity) {
		// salaryPerHour comes from the Intent as a string and must parse as a number, or
		// Double.valueOf throws.
		double hourSalary = Double.valueOf(activity.salaryPerHour);
		if (activity.isTimesField) {
			// 倍数 × 时薪，保留两位小数
			double times = Double.valueOf(activity.selectedView.getText().toString());
			// The product is cut, not rounded, to two decimals. With an hourly salary of 12.5 and
			// a multiplier of 1.55 the product is 19.375, times 100 is 1937.5, the int cast gives
			// 1937, and the result is "19.37".
			String result = Float.toString((int) (BigDecimal.valueOf(hourSalary).multiply(BigDecimal.valueOf(times))
					.floatValue() * 100.0F) / 100.0F);
			if (activity.selectedView == activity.normalTimesText) {
				activity.normalOvertimeText.setText(result);
			} else if (activity.selectedView == activity.weekendTimesText) {
				activity.weekendOvertimeText.setText(result);
			} else if (activity.selectedView == activity.holidayTimesText) {
				activity.holidayOvertimeText.setText(result);
			}
		} else {
			// 加班时薪 ÷ 时薪，保留两位小数
			float overtime = Float.valueOf(activity.selectedView.getText().toString());
			// With a zero hourly salary the division is skipped and the multiplier field is left
			// as it is.
			if (hourSalary != 0.0) {
				// Division is also cut to two decimals. With an overtime wage of 30 and an hourly
				// salary of 20 the ratio is 1.5, times 100 is 150, and the result is "1.5".
				String result = Float.toString((int) (overtime / hourSalary * 100.0) / 100.0F);
				if (activity.selectedView == activity.normalOvertimeText) {
					activity.normalTimesText.setText(result);
				} else if (activity.selectedView == activity.weekendOvertimeText) {
					activity.weekendTimesText.setText(result);
				} else if (activity.selectedView == activity.holidayOvertimeText) {
					activity.holidayTimesText.setText(result);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selfRef = this;
		setContentView(R.layout.jjb_salary_times_setup_activity);
		// Makes the window fill the screen in both directions.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		
		titleText = (TextView) findViewById(R.id.txt_data_set_title);
		
		normalTimesText = (TextView) findViewById(R.id.tv_noral_times);
		weekendTimesText = (TextView) findViewById(R.id.tv_weekend_times);
		holidayTimesText = (TextView) findViewById(R.id.tv_holiday_times);
		
		normalOvertimeText = (TextView) findViewById(R.id.tv_normal_overtimes);
		weekendOvertimeText = (TextView) findViewById(R.id.tv_weekend_overtimes);
		holidayOvertimeText = (TextView) findViewById(R.id.tv_holiday_overtimes);
		
		notesLayout = (LinearLayout) findViewById(R.id.ll_notes);
		
		Intent intent = getIntent();
		
		// Every value arrives as a String extra; if one is missing, the matching field gets null.
		dayFrom = intent.getStringExtra("day_from");
		
		normalTimes = intent.getStringExtra("times_normal");
		weekendTimes = intent.getStringExtra("times_weekend");
		holidayTimes = intent.getStringExtra("times_holiday");
		
		salaryPerHour = intent.getStringExtra("salary_per_hour");
		
		normalOtType = intent.getStringExtra("ot_type_gz1");
		weekendOtType = intent.getStringExtra("ot_type_gz2");
		holidayOtType = intent.getStringExtra("ot_type_gz3");
		Log.i("ot_type_gz", normalOtType + weekendOtType);
		
		normalTimesText.setText(normalTimes);
		weekendTimesText.setText(weekendTimes);
		holidayTimesText.setText(holidayTimes);
		
		// The overtime hourly wage fields start with the "ot_type_gz" extras, one per day kind.
		normalOvertimeText.setText(normalOtType);
		weekendOvertimeText.setText(weekendOtType);
		holidayOvertimeText.setText(holidayOtType);
		
		// Each listener receives the activity, so it can reach these fields.
		normalTimesText.setOnClickListener(new NormalTimesClickListener(this));
		weekendTimesText.setOnClickListener(new WeekendTimesClickListener(this));
		holidayTimesText.setOnClickListener(new HolidayTimesClickListener(this));		
		
		normalOvertimeText.setOnClickListener(new OtType1ClickListener(this));
		weekendOvertimeText.setOnClickListener(new OtType2ClickListener(this));
		holidayOvertimeText.setOnClickListener(new OtType3ClickListener(this));
			
		keyBoard = (KeyBoardNum) findViewById(R.id.data_set_num_board);
		// The keypad stays hidden until selectField makes it visible.
		keyBoard.setVisibility(View.INVISIBLE);
		keyBoard.setOnClickListener(new KeypadClickListener(this));
		
		titleText.setOnClickListener(new SaveTimesClickListener(this));
		
		cancelText = (TextView) findViewById(R.id.tv_data_set_title_cancel);
		cancelText.setOnClickListener(new ClearTimesClickListener(this));
	}

	@Override
	protected final void initViews() {
		

	}

	@Override
	protected final void initData() {
		
		
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
