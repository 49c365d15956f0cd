/*
 * Lets the user pick the day of the month on which the salary period starts, using a wheel of day
 * labels. onCreate loads the stored overtime setting for the single monthly cycle and turns its
 * start day into a 1-based day number. It then positions the wheel and the date label on that day
 * and sets the confirm button's text from the launching screen's tag. All user actions go to
 * listener objects that receive this activity, so they can read and set its package-visible fields
 * such as startDate and the pending and changed flags.
 */
package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 工资日期选择
 */
public class SalaryDayFromToActivity extends JJBBaseActivity {
	
	/**
	 * Replaced in onCreate by the result of load; the code checks it for null before reading
	 * startDay.
	 */
	OvertimeSetting overtimeSetting;
	String cycleType = "1";
	/**
	 * A 1-based day number; the matching wheel position is startDate minus one.
	 */
	int startDate = 1;  //默认为1号
	PrefsStore dayConfig;
	String fromActivity;
	private RelativeLayout inputTextLayout;
	
	private BackupManager backupManager;
	TextView cycleDateText;
	Button confirmButton;
	
	private View wheelClickView, backView;
	private Button backButton;  
	
	RelativeLayout startInputBoard;
	/**
	 * In the code shown here, dateChanged is only set through markDateChanged.
	 */
	boolean pendingSave = false, pendingLoad = false, dateChanged = false;

	/**
	 * Records that the wheel moved the start day of the salary month.
	 */
	final void markDateChanged() {
		dateChanged = true;
	}
 
	@Override
	protected final void initViews() {
		
	}
	
	@Override
	protected final void initData() {
	
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_day_from_to);
		
		dayConfig = new PrefsStore();
		
		overtimeSetting = new OvertimeSetting(SalaryDayFromToActivity.this);
		backupManager = new BackupManager(SalaryDayFromToActivity.this);

		cycleType = "1";
		// Only cycle "1" is loaded, since there is one salary per month and so one cycle.
		overtimeSetting = overtimeSetting.load(cycleType);  //一个月一个月薪,所以周期只有一个
		backupManager.startAutoBackup();
		
		// With no stored setting or an empty start day, the default of day 1 stays; a stored "15"
		// gives startDate 15.
		if(overtimeSetting!=null && !overtimeSetting.startDay.isEmpty()) {
			startDate = Integer.valueOf(overtimeSetting.startDay);
		}
		Log.i("SalaryDayFromTOActivity", "startDate:" + startDate);
		
		inputTextLayout = (RelativeLayout) findViewById(R.id.input_text);
		
		startInputBoard = (RelativeLayout)findViewById(R.id.startInputBoard);
		startInputBoard.setVisibility(View.VISIBLE);
		wheelClickView = findViewById(R.id.v_wheel_click);
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_user_day_from_to_back);
		
		confirmButton = (Button) findViewById(R.id.button_cycle_confirm);
		cycleDateText = (TextView) findViewById(R.id.tv_cycle_date);
		// Placeholder text, replaced below once startDate is known.
		cycleDateText.setText(AppConstants.shiftDayLabels[0]);
		
		Intent intent = getIntent();
		fromActivity = intent.getStringExtra("from_activity");
		if(fromActivity.equalsIgnoreCase("from_user_data_set_activity")) {
			// cycleType was fixed to "1" above, so this first branch is the one taken.
			if(cycleType.equalsIgnoreCase("1")) {
				confirmButton.setText("开始使用");
			}else {
				confirmButton.setText("下一步");
			}
			// The back controls are hidden when the screen is opened from the user data setup
			// screen.
			backView.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
		} else if (fromActivity.equalsIgnoreCase("from_setup_activity")) {
			confirmButton.setText("确定");
		}
		
		WheelView wheelView = (WheelView) findViewById(R.id.day_wheel);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(this, AppConstants.shiftDayLabels),
				"");
		wheelView.setVisibleItems(3);
		// Wheel positions are 0-based, so day 15 selects item 14, and the same index picks the
		// label text.
		wheelView.setCurrentItem(startDate-1);
		cycleDateText.setText(AppConstants.shiftDayLabels[startDate-1]);
		
		wheelView
				.addClickingListener(new SalaryDayWheelListener(this));
		wheelView.addChangingListener(new SalaryDayScrollListener(this,
				wheelView));

		inputTextLayout.setOnClickListener(new SalaryDayShowListener(this));
				
		confirmButton.setOnClickListener(new SalaryDayConfirmListener(this));

		backView.setOnClickListener(new SalaryDayCloseListener(this));

		backButton.setOnClickListener(new SalaryDayBackListener(this));
		wheelClickView.setOnClickListener(new SalaryDayHintListener(this));  
 
	}
}
