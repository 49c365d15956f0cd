/*
 * Shows a dialog for the deduction percentage of compassionate or sick leave in one month and
 * account book, with the month's base pay and the resulting per-hour deduction. initData reads the
 * mode from "txt" and loads the base pay according to the month's automatic-base flag, along with
 * the stored percentage. It then hides the soft keyboard and attaches the touch and keypad
 * listeners. updateResult recomputes the deduction from the entered percentage, storing it in the
 * activity's fields and the result label.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.dbmanager.SalaryDbManager;

public class DataSummaryDialogDialogActivity extends JJBBaseActivity implements View.OnClickListener{
	SalaryDbManager dbHelper;
	private TextView tipText;				//提示文字
	private TextView contentText;	
	private TextView dialogTitleText;
	TextView resultText;
	EditText inputEdit;						//输入
	KeyBoardNum keyboard;
	String type = "";						//用于区分几种不同的事假
	String month = "";
	/**
	 * Account book key from the intent; it selects the stored percentage and, in updateResult, the
	 * settings that supply the hourly rate.
	 */
	String accountBook = "";    
	/**
	 * Amount the caller passes in; it is shown rounded as the first result until updateResult
	 * runs.
	 */
	private float yuanHour;
	float percent;							//传递的比例
	private float deduction;					//读取数据库的比例
	float resultAmount;
	float baseAmount;						//正班基数
	/**
	 * The month's automatic-base flag: 1 uses the settings' rate in updateResult, 0 the stored
	 * monthly base; other values leave baseAmount at 0.
	 */
	private int compType;					//工资基数类型

	// 按输入的百分比重新计算扣除金额: the hourly pay times the share, as the summary deducts it: the settings' hourly
	// rate (h_gz) when the base pay is automatic (compType 1), else the hourly base pay (pay / 21.75 days / 8 hours)
	static void updateResult(DataSummaryDialogDialogActivity activity, String input) {
		// Empty input counts as 0 percent; any other text must parse as a float. Example with
		// compType 0 and a base of 4350: 4350 / 21.75 / 8 = 25 per hour, and 40 percent gives 25 *
		// 0.4 = 10.
		activity.percent = Float.parseFloat(input.equalsIgnoreCase("") ? "0" : input);
		// With compType 1, baseAmount is ignored and defaultGz is parsed from the account book's
		// settings, which are loaded again on every call.
		activity.resultAmount = (activity.compType == 1 ? Float.parseFloat(new OvertimeSetting(activity).load(activity.accountBook).defaultGz)
				: activity.baseAmount / 21.75F / 8F) * (activity.percent * 0.01F);
		activity.resultText.setText("" + NumberRounder.round(activity.resultAmount));
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        dbHelper = SalaryDbManager.getInstance(this);
        setContentView(R.layout.jjb_my_ot_sum_two_basic_dialog_dialog);
        initViews();
        initData();
	}
	
	@Override
	protected final void initViews() {
		tipText = (TextView)findViewById(R.id.tv_my_ot_sum_two_comp_sick_tip);
		contentText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_dialog_content);
		dialogTitleText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_dialog_dialog);
		resultText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_dialog_result);
		inputEdit = (EditText)findViewById(R.id.et_my_ot_sum_two_basic_dialog_dialog);
		keyboard = (KeyBoardNum)findViewById(R.id.kbn_my_ot_sum_two_basic_dialog_dialog);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");
		month = intent.getStringExtra("month");//月份
		accountBook = intent.getStringExtra("account_book");
		yuanHour = intent.getFloatExtra("yuan_hour", 0f);
		
		// Both leave types run the same steps and differ only in the tip text and the stored
		// percentage they read; any other txt value leaves the views as laid out and compType at
		// 0.
		if (type.equalsIgnoreCase("ded_compassionate_leave")) {				//事假
			tipText.setText(this.getResources().getString(R.string.compassionate_tip));
			dialogTitleText.setText("请输入扣除百分比：");
			compType = dbHelper.getAutoGetBase(month);
			if (compType == 1) {
				baseAmount = dbHelper.getBaseSalaryByDate(month);
				contentText.setText(""+NumberRounder.round(baseAmount));
			} else if (compType == 0) {
				baseAmount = dbHelper.getMonthBaseSalary(month);
				contentText.setText(""+NumberRounder.round(baseAmount));
			}
			deduction = dbHelper.getDedCompassionateLeavePercentage(month,accountBook);
			inputEdit.setText(""+deduction);
			// Puts the cursor after the shown percentage, e.g. position 4 for 50.0.
			inputEdit.setSelection((""+deduction).length());
			// The first result is the caller's yuanHour, not a value recomputed from the loaded
			// percentage.
			resultText.setText(""+NumberRounder.round(yuanHour));
			
		} else if (type.equalsIgnoreCase("ded_sick_leave")) {				//病假
			tipText.setText(this.getResources().getString(R.string.sick_tip));
			dialogTitleText.setText("请输入扣除百分比：");
			compType = dbHelper.getAutoGetBase(month);
			if (compType == 1) {
				baseAmount = dbHelper.getBaseSalaryByDate(month);
				contentText.setText(""+NumberRounder.round(baseAmount));
			} else if (compType == 0) {
				baseAmount = dbHelper.getMonthBaseSalary(month);
				contentText.setText(""+NumberRounder.round(baseAmount));
			}
			deduction = dbHelper.getDedSickLeavePercentage(month,accountBook);
			inputEdit.setText(""+deduction);
			inputEdit.setSelection((""+deduction).length());
			resultText.setText(""+NumberRounder.round(yuanHour));
		}
		InputMethodManager imm = (InputMethodManager)getSystemService(
    			Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        inputEdit.setOnTouchListener(new SummaryDialogInputTouchListener(this));    //防止弹出软键盘
		keyboard.setOnClickListener(new SummaryDialogKeypadListener(this));
	}
	
 	@Override
    public void onClick(View v) {
 	}
}
