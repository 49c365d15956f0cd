package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.util.NumberRounder;

/**
 * 个人所得税：自动计算，或手动输入当月的所得税
 */
public class DataSummaryIncomeActivity extends JJBBaseActivity implements View.OnClickListener {
	SalaryDbManager dbHelper;

	private View backView;
	private Button backButton;
	private TextView titleText;
	private TextView tipText;
	private RelativeLayout autoLayout;		// 自动计算
	private ImageView autoImage;
	private TextView autoText;
	private RelativeLayout manualLayout;	// 手动输入
	private ImageView rightArrow;
	private TextView manualText;
	EditText inputEdit;
	KeyBoardNum keyboard;

	String type = "";
	String month = "";
	/**
	 * The summary screen sends no account book; the income tax is kept for book "1".
	 */
	String accountBook = "1";
	private float incomeTax;
	/**
	 * Set by a touch on the input, so the next key replaces the text.
	 */
	boolean inputTouched = false;

	static void setCursor(EditText editText, int position) {
		editText.setSelection(position);
	}

	static int getCursor(EditText editText) {
		return editText.getSelectionStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_income);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_income_back_image);
		titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_back_txt);
		tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_tip);
		autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_income_auto);
		autoImage = (ImageView) findViewById(R.id.tv_my_ot_sum_two_income_auto_image);
		autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_auto_txt);
		manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_income_manual);
		rightArrow = (ImageView) findViewById(R.id.iv_ot_sum_two_income_right_arrow);
		manualText = (TextView) findViewById(R.id.tv_ot_sum_two_income_manual_txt);
		inputEdit = (EditText) findViewById(R.id.et_ot_sum_two_income_manual_num);
		keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_income);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");
		month = intent.getStringExtra("month");
		incomeTax = intent.getFloatExtra("incometxt", 0f);
		titleText.setText("个人所得税");
		tipText.setText("自动计算按月应税工资计算个人所得税，也可手动输入");
		autoText.setText("自动计算");
		manualText.setText("手动输入（元/月）");

		// Mode 0 uses the computed tax, mode 1 the tax typed in here.
		if (dbHelper.getAutoGetIncome(month) == 1) {
			showManual(dbHelper.getTax(month, accountBook));
		} else {
			autoImage.setVisibility(View.VISIBLE);
			inputEdit.setText("" + NumberRounder.round(incomeTax));
			keyboard.setVisibility(View.GONE);
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		inputEdit.setOnTouchListener(new SummaryIncomeInputTouchListener(this));
		keyboard.setOnClickListener(new SummaryIncomeKeypadListener(this));
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		autoLayout.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
	}

	private void showManual(float tax) {
		autoImage.setVisibility(View.INVISIBLE);
		inputEdit.setText("" + tax);
		keyboard.setVisibility(View.VISIBLE);
		CharSequence text = inputEdit.getText();
		if (text instanceof Spannable) {
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_ot_sum_two_income_auto:
			dbHelper.updateAutoGetIncome(month, 0, accountBook);
			finish();
			break;
		case R.id.rl_my_ot_sum_two_income_manual:
			dbHelper.updateAutoGetIncome(month, 1, accountBook);
			showManual(dbHelper.getTax(month, accountBook));
			break;
		default:
			finish();
			break;
		}
	}
}
