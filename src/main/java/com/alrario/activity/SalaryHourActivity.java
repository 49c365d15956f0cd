/*
 * Edits the hourly base wage and derives the overtime rates from it, handing them back to the
 * calling screen. onCreate fills the wage from the "per_hour" extra and loads the stored setting
 * for cycle "1" to decide whether a start date is shown. It also prepares a date picker on today's
 * date and hands clicks to listener objects that hold this activity. save checks the entered text,
 * computes the weekday, weekend and holiday rates and passes them to returnResult. The back key
 * goes through returnWithoutSaving, which finishes with the same result code but no extras.
 */
package com.alrario.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.keboard.widget.KeyBoardNum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置时薪
 */
public class SalaryHourActivity extends JJBBaseActivity {

	// 时薪显示
	TextView baseHourText;
	
	private View backView;
	private Button backButton;
	private TextView saveText;

	// 得到当前日期 
	private Calendar calendar;
	// 日期
	DatePickerDialog datePicker;

	// 更改的底层选择对话框布局
	FrameLayout whereLayout, hourLayout;

	//更改的显示对话框内容
	TextView whereText; 

	/**
	 * 0 when no setting is stored or its userSet is 0; any other value shows the start-date row
	 * and makes a date required when saving.
	 */
	private int rangeMode;
	
	// 当前选择的日期
	private String typeCode = "1", dateText;
	
	// 数据库操作类
	private OvertimeSetting hourRecord;  

	// 输入的时薪
	private float basicPerHour = 0;

	// 算后的平均数
	private float averageRate = 0;

	// 算后的周末率
	private float weekendRate = 0;

	// 算后的假日率
	private float holidayRate = 0;
	
	// 基本工资
	private float salaryBasic = 0;

	// 自定义 日期监听器
	private DatePickerDialog.OnDateSetListener dateSetListener = new SalaryHourDateSetListener(this);

	// 数字键盘
	KeyBoardNum keyBoard;
 
	@Override
	protected final void initViews() {
		
	}
	
	@Override
	protected final void initData() {
	
	}
 
	@Override
	protected void onResume() {
		// Hides the number keyboard on every resume; keyBoard is assigned in onCreate, which runs
		// before the first onResume.
		keyBoard.setVisibility(View.INVISIBLE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_data_set_per_hour);

		whereLayout = (FrameLayout) findViewById(R.id.fl_per_hour_date_where);
		hourLayout = (FrameLayout) findViewById(R.id.fl_per_hour);
		
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.data_set_per_hour_btn_back);
		
		whereText = (TextView) findViewById(R.id.data_set_per_hour_tv_where);
		baseHourText = (TextView) findViewById(R.id.data_set_per_hour_tv_base);
		saveText = (TextView) findViewById(R.id.data_set_per_hour_btn_save);
				
		keyBoard = (KeyBoardNum) findViewById(R.id.data_set_per_hour_num_board);

		// 时薪
		Intent intent = getIntent();
		baseHourText.setText(intent.getStringExtra("per_hour"));
		
		//一个月一个月薪
		typeCode = "1";
		hourRecord = new OvertimeSetting(SalaryHourActivity.this);
		hourRecord = hourRecord.load(typeCode);  
		// A missing record gives mode 0, so the branch below that reads hourRecord.startDay only
		// runs when a record was loaded.
		rangeMode = hourRecord == null ? 0 : hourRecord.userSet;
		
		// 当前日期
		dateText = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date()); 

		// 判断是否直接输入值或选择了当前日期
		if(rangeMode == 0) {
			whereLayout.setVisibility(View.INVISIBLE);
			// With no date choice, today's date in yyyy-MM-dd form is shown and later quoted in
			// the save message.
			whereText.setText(dateText);   //用当天日期来覆盖
		}else {
			dateText = hourRecord.startDay;
			Log.i("SalaryHourActivity", "dateStr：" + dateText);
			whereLayout.setVisibility(View.VISIBLE);
			whereText.setText(dateText);
		}
		
		calendar = Calendar.getInstance();
		// 取日历值，显示数据在日期配置组件中
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, which is the form DatePickerDialog expects.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// 匹配显示内容和监听器
		datePicker = new DatePickerDialog(this, dateSetListener, year, month,
				day);

		whereLayout.setOnClickListener(new SalaryHourShowPadListener(this));

		hourLayout.setOnClickListener(new SalaryHourClearListener(this));

		backView.setOnClickListener(new SalaryHourRecalcListener(this));

		backButton.setOnClickListener(new SalaryHourRecalcAltListener(this));
		
		// 添加保存数据监听器
		saveText.setOnClickListener(new SalaryHourSaveListener(this));

		// 添加自定义按键事件监听器 （注意与用户按键监听器区分）
		keyBoard.setOnClickListener(new SalaryHourKeypadListener(this));
	}
 
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			// Sets result 30 and finishes, then still passes the key on to the default handling.
			returnWithoutSaving();
			break;   
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	final void returnWithoutSaving() {
		Intent intent = new Intent();
		// Uses the same code 30 as a saved result, so the code alone does not tell the two apart;
		// only a saved result carries the wage extras.
		this.setResult(30, intent);
		finish();
	}

	// 保存用户输入值
	final void save() {
		String baseStr;
		// 取得当前输入的数值
		baseStr = baseHourText.getText().toString().trim();
		String whereString = whereText.getText().toString().trim();
		
		// 判断用户选择的是直接输入或弹出了
		if(rangeMode != 0) { 
			if(baseStr.isEmpty() || baseStr.equals("0")) {
	    		Toast.makeText(SalaryHourActivity.this, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
	    	} else if (whereString.isEmpty()) {
	    		Toast.makeText(SalaryHourActivity.this, "亲,请设置从哪天开始调整!", Toast.LENGTH_SHORT).show();
	    	} else {
	    		Log.i("SalaryHourActivity", "basicPerHour:" + basicPerHour);
	    		basicPerHour = Float.parseFloat(baseStr);
	    		// The multipliers are 1.5, 2 and 3, so a wage of 20 gives 30 for averageRate, 40
	    		// for weekends and 60 for holidays.
	    		averageRate = basicPerHour * 1.5F;
	    		weekendRate = basicPerHour * 2.0F;
	    		holidayRate = basicPerHour * 3.0F;
	    		// Parsed from the salary_basic extra and kept only in the field; returnResult does
	    		// not send it.
	    		salaryBasic = Float.parseFloat(getIntent().getStringExtra("salary_basic"));
	    		Toast.makeText(SalaryHourActivity.this, "从【"+whereString+"】开始调整，【"+basicPerHour+"】元/小时", Toast.LENGTH_SHORT).show();
	    		returnResult(basicPerHour);  //将用户输入的时薪回传
	    	}
		}else {  		//针对编辑的时候默认取值 
				// Without a date choice only the wage is checked, and the message quotes today's
				// date.
				if(baseStr.isEmpty() || baseStr.equals("0")) {
		    		Toast.makeText(SalaryHourActivity.this, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
		    	}else {
		    		basicPerHour = Float.parseFloat(baseStr);
		    		averageRate = basicPerHour * 1.5F;
		    		weekendRate = basicPerHour * 2.0F;
		    		holidayRate = basicPerHour * 3.0F;
		    		salaryBasic = Float.parseFloat(getIntent().getStringExtra("salary_basic"));
		    		Toast.makeText(SalaryHourActivity.this, "从【"+dateText+"】开始调整，【"+basicPerHour+"】元/小时", Toast.LENGTH_SHORT).show();
		    		returnResult(basicPerHour);  //将用户输入的时薪回传
		    	}
		}
	}

	/**
	 * hourDate is the hourly wage; the three rates are read from the fields that save filled just
	 * before this call.
	 */
	private void returnResult(float hourDate) {
		// 转储数据
		Intent intent = new Intent();  
		intent.putExtra("hour_yuan_ok", hourDate);
		intent.putExtra("averagePerHour", averageRate);
		intent.putExtra("weekendPerhour", weekendRate);
		intent.putExtra("holidayPerHour", holidayRate);
		
		this.setResult(30, intent); 
		
		// 关闭子页面
		finish();

	} 
}
