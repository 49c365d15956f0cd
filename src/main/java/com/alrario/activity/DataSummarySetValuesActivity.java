package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.keboard.widget.KeyBoardNum;

/**
 * 补贴、扣款项的金额设定
 */
public class DataSummarySetValuesActivity extends JJBBaseActivity implements View.OnClickListener {
	SalaryDbManager dataHelper;

	private View backView;
	private Button backButton;
	private TextView titleText;
	private TextView tipText;
	private TextView manualText;
	EditText valueEdit;
	KeyBoardNum keyboard;

	/** subsidies, deduction, social or housing */
	String valueType = "";
	/** Column prefix of the item, e.g. sub_item1. */
	String itemKey = "";
	String month = "";
	String accountBook = "";

	final int getCursorPosition() {
		return valueEdit.getSelectionStart();
	}

	final void setCursorPosition(int position) {
		valueEdit.setSelection(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataHelper = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_set_values);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_set_values_back_image);
		titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_set_values_back_txt);
		tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_values_tip);
		manualText = (TextView) findViewById(R.id.tv_ot_sum_two_set_values_manual_txt);
		valueEdit = (EditText) findViewById(R.id.et_ot_sum_two_set_values_manual_num);
		keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_set_values);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		valueType = intent.getStringExtra("txt");
		itemKey = intent.getStringExtra("item");
		month = intent.getStringExtra("month");
		accountBook = intent.getStringExtra("account_book");
		titleText.setText(intent.getStringExtra("item_name"));
		if (valueType.equalsIgnoreCase("subsidies")) {
			tipText.setText("补贴金额计入当月收入");
		} else if (valueType.equalsIgnoreCase("deduction")) {
			tipText.setText("扣款金额从当月收入中扣除");
		}
		manualText.setText("金额（元/月）");
		valueEdit.setText("" + intent.getFloatExtra("item_value", 0f));
		setCursorPosition(valueEdit.getText().length());

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
		valueEdit.setOnTouchListener(new ValueTouchListener(this));
		keyboard.setOnClickListener(new ValueKeyClickListener(this));
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
