package com.alrario.gai.calender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OvertimeDao;
import com.alrario.gai.entity.HourSelect;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter;
import com.alrario.gai.wheel.widget.adapters.HourWheelAdapter;

/**
 * 滚轮选择一天的加班或请假时长，保存到当天的加班记录
 */
public class HourSelectActivity extends JJBBaseActivity implements View.OnClickListener {
	WheelView hourWheel;
	WheelView minuteWheel;
	TextView resultText;
	private Button saveButton;
	/** "overtime" edits the overtime hours, anything else the leave hours. */
	String recordType = "overtime";
	HourSelect recordData;
	/** Set while a wheel is being dragged. */
	boolean scrolling = false;
	private OvertimeDao overtimeDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hour_select);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		hourWheel = (WheelView) findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.wheel_mins);
		resultText = (TextView) findViewById(R.id.txt_hour);
		saveButton = (Button) findViewById(R.id.btn_save_next);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		recordType = intent.getStringExtra("type");
		String date = intent.getStringExtra("txt_date");
		overtimeDao = new OvertimeDao(this);
		recordData = overtimeDao.getHourSelectByDate(date);

		hourWheel.setAdapter(new HourWheelAdapter(this), "小时");
		minuteWheel.setAdapter(new ArrayWheelAdapter<String>(this, AppConstants.minuteLabels), "分");
		hourWheel.setVisibleItems(3);
		minuteWheel.setVisibleItems(3);
		int hours = recordType.equalsIgnoreCase("overtime") ? recordData.ot_hours : recordData.leave_hours;
		int mins = recordType.equalsIgnoreCase("overtime") ? recordData.ot_mins : recordData.leave_mins;
		hourWheel.setCurrentItem(hours);
		for (int i = 0; i < AppConstants.minuteValues.length; i++) {
			if (AppConstants.minuteValues[i] == mins) {
				minuteWheel.setCurrentItem(i);
			}
		}
		resultText.setText(hours + "小时" + mins + "分钟");

		HourChangedListener changedListener = new HourChangedListener(this);
		hourWheel.addChangingListener(changedListener);
		minuteWheel.addChangingListener(changedListener);
		hourWheel.addChangingListener(new NoOpWheelChangeListener(this));
		WheelScrollStateListener scrollListener = new WheelScrollStateListener(this);
		hourWheel.addScrollingListener(scrollListener);
		minuteWheel.addScrollingListener(scrollListener);
		WheelScrollListener clickListener = new WheelScrollListener(this);
		hourWheel.addClickingListener(clickListener);
		minuteWheel.addClickingListener(clickListener);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		overtimeDao.saveHourSelect(recordData);
		setResult(RESULT_OK, new Intent().putExtra("ot_hour", recordData.ot_hour));
		finish();
	}
}
