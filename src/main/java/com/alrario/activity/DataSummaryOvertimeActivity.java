package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.keboard.widget.KeyBoardNum;

/**
 * 加班工资编辑：手动输入当月的加班总额或加班小时数
 */
public class DataSummaryOvertimeActivity extends JJBBaseActivity implements View.OnClickListener {
	SalaryDbManager dataHelper;
	private View backView;
	private Button backButton;
	private TextView titleText;
	EditText amountEdit;
	KeyBoardNum amountKeyboard;
	EditText hoursEdit;
	KeyBoardNum hoursKeyboard;
	/** Set by a touch on a field, so the next key replaces its text. */
	boolean amountTouched = false;
	boolean hoursTouched = false;
	/** Month key of the summary row, e.g. 2026-11. */
	String recordId = "";
	/** Account book of the summary row. */
	String overtimeType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataHelper = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_overtime);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_overtime_back_image);
		titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_overtime_back_txt);
		amountEdit = (EditText) findViewById(R.id.et_my_ot_sum_two_overtime_manual_total);
		amountKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_overtime_manual_total);
		hoursEdit = (EditText) findViewById(R.id.et_my_ot_sum_two_overtime_manual_hours);
		hoursKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_overtime_manual_hours);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		recordId = intent.getStringExtra("month");
		overtimeType = intent.getStringExtra("account_book");
		titleText.setText("加班工资");
		amountEdit.setText("" + dataHelper.getMonthOt(recordId));
		hoursEdit.setText("" + dataHelper.getMonthOtMins(recordId, overtimeType) / 60);
		amountEdit.setOnTouchListener(new AmountTouchListener(this));
		hoursEdit.setOnTouchListener(new MinutesTouchListener(this));
		amountKeyboard.setOnClickListener(new AmountKeyClickListener(this));
		hoursKeyboard.setOnClickListener(new MinutesKeyClickListener(this));
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
