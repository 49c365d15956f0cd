/*
 * Lets the user view and change how one month's social-security or housing-fund deduction is set:
 * either as a direct amount or as a custom percentage. The month and account book come from the
 * launching Intent. initData uses the "txt" extra to pick the social or housing branch, loads the
 * stored mode from SalaryDbManager, and shows either the amount row or the percentage row filled
 * with the stored value. In onClick, the mode-chooser panel and the KeyBoardNum keypad are toggled
 * against each other. Picking an option writes the new mode to the database at once, then reloads
 * the matching stored value.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.PrefsStore;

public class DataSummarySocialHundingActivity extends JJBBaseActivity implements
		View.OnClickListener{
	/**
	 * Created in onCreate before initData runs. Every mode, amount and percentage read or write on
	 * this screen goes through it.
	 */
	SalaryDbManager summaryDao;

	// 后退按钮
	private View backView;
	// 按钮组件
	private Button backButton;
	// 文字
	private TextView titleText;
	// 手动编辑
	private TextView manualTitle;
	private TextView manualTitleTxt;
	private ImageView rightArrow;
	private TextView manualTxt;
	EditText manualNum;
	/**
	 * Set from the "txt" extra and compared ignoring case with "social" or "housing". Any other
	 * value skips every branch, so the title and rows keep their layout defaults. The extra must
	 * be present, since initData calls equalsIgnoreCase on it.
	 */
	String type = "";
	String month = "";
	String accountBook = "";
	/**
	 * Starts as the "social_housing_salary_all" extra. It is overwritten with the stored amount
	 * whenever a screen in direct-amount mode is loaded.
	 */
	private float salaryAll = 0.00f;
	private RelativeLayout manualLayout;
	private ImageView rightArrow2;
	private TextView typeTitle;
	private ImageView manualTitleRedDot;
	/**
	 * Set to true for mode 1 and false for mode 2 in initData only. Choosing an option in onClick
	 * does not change it.
	 */
	private boolean isManualSocial = true;
	private boolean isManualHousing = true;
	// 1直接输入社保金额 2自定义百分比
	int socialMode = 1; 
	
	// 1直接输入住房公积金 2自定义百分比
	int housingMode = 1;
	
	// 选择类型
	private RelativeLayout typeLayout;
	private TextView typeContent1;
	private TextView typeContent2;
	
	// 百分比输入方式
	KeyBoardNum keyboard;
	private RelativeLayout manualPerLayout;
	EditText manualNumPer;
	private TextView manualTxtPer;
	
	// 社保百分比
	private float socialPercent = 0.0f;
	/**
	 * Filled only when initData finds the stored housing mode is 2.
	 */
	private float housingPercent = 0.0f;
	// 是否第一次进入该页面的标识
	boolean showRedDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database manager and the view lookups in initViews must both exist before initData,
		// because initData queries the database and writes into those views.
		summaryDao = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_item_social_hunding);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = this.findViewById(R.id.v_back);
		backButton = (Button) this.findViewById(R.id.btn_my_ot_sum_two_item_social_hunding_back_image);
		titleText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_item_social_hunding_back_txt);
		manualTitle= (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title);
		manualTitleTxt= (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt);
		rightArrow= (ImageView) this.findViewById(R.id.gz_right_arrow);
		manualTxt= (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt);
		manualLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual);
		rightArrow2= (ImageView) this.findViewById(R.id.gz_right_arrow2);
		typeTitle= (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_title);
		manualNum= (EditText) this.findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num);
		manualTitleRedDot = (ImageView) this.findViewById(R.id.iv_ot_sum_two_item_social_hunding_manual_title_red_dot);
		typeLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_type);
		typeContent1 = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content1);
		typeContent2 = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content2);
		keyboard = (KeyBoardNum) this.findViewById(R.id.kbn_my_ot_sum_two_item_social_hunding);
		manualPerLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual_per);
		manualTxtPer = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt_per);
		manualNumPer = (EditText) this.findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num_per);
	}

	@Override
	protected final void initData() {

		final Intent intent = getIntent();
		type = intent.getStringExtra("txt");
    	month = intent.getStringExtra("month");
    	accountBook = intent.getStringExtra("account_book");
    	salaryAll = intent.getFloatExtra("social_housing_salary_all", 0.00f);
    	// The preference defaults to true, so the red dot shows until the user first opens the
    	// mode chooser, which stores false in onClick.
    	showRedDot = new PrefsStore().get("is_first_social_hunding_red_dot", true);
    	if(showRedDot) {
    		manualTitleRedDot.setVisibility(View.VISIBLE);
    	} else {
    		manualTitleRedDot.setVisibility(View.INVISIBLE);
    	}
		if (type.equalsIgnoreCase("social")) {
			titleText.setText("社保编辑");
			manualTitle.setText("社保设定方式");
			// 1 means a direct amount and 2 means a custom percentage. A stored value outside
			// these leaves both rows at their layout visibility.
			socialMode = summaryDao.getSocialInputAuto(month, accountBook);
			if (socialMode == 1) {
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("设定方式");
				manualPerLayout.setVisibility(View.GONE);
				isManualSocial = true;
				manualTitleTxt.setText("直接输入金额");
				manualTxt.setText("总金额（元/月）");
				// The stored amount replaces the value from the Intent. It is shown via string
				// concatenation of a float, so 1200 appears as "1200.0".
				salaryAll = summaryDao.getSocialSecurity(month, accountBook);
				manualNum.setText("" + salaryAll);
			} else if (socialMode == 2) {
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				isManualSocial = false;
				manualTitleTxt.setText("自定义百分比");
				manualTxtPer.setText("自定义百分比");
				socialPercent = summaryDao.getSocialPercentage(socialMode, month, accountBook);
				manualNumPer.setText("" + socialPercent);
			}
		} else if (type.equalsIgnoreCase("housing")) {
			titleText.setText("公积金编辑");
			manualTitle.setText("公积金设定方式");
			housingMode = summaryDao.getHousingInputAuto(month, accountBook);
			if (housingMode == 1) {
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("公积金设定方式");
				manualPerLayout.setVisibility(View.GONE);
				isManualHousing = true;
				manualTitleTxt.setText("直接输入金额");
				manualTxt.setText("总金额（元/月）");
				// Direct-amount mode for housing loads the stored fund amount, the counterpart of
				// getSocialSecurity in the social branch.
				salaryAll = summaryDao.getHousingFund(month, accountBook);
				manualNum.setText("" + salaryAll);
			} else if (housingMode == 2) {
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				isManualHousing = false;
				manualTitleTxt.setText("自定义百分比");
				manualTxtPer.setText("自定义百分比");
				housingPercent = summaryDao.getHousingPercentage(housingMode, month, accountBook);
				manualNumPer.setText("" + housingPercent);
			}
			// Runs after either housing mode, so the shorter label replaces the one set in mode 1.
			manualTxt.setText("总额(元/月)");
		} 
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden so the amount can be typed on the on-screen keypad instead.
		imm.hideSoftInputFromWindow(manualNum.getWindowToken(), 0); // 强制隐藏键盘
		// Places the cursor after the loaded text. The text comes from a float, so trimming does
		// not change its length.
		manualNum.setSelection(manualNum.getText().toString().trim().length());
		manualNum
				.setOnTouchListener(new SocialHundingTouchListener(this));
		
		InputMethodManager imm2 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(manualNumPer.getWindowToken(), 0); // 强制隐藏键盘
		manualNumPer.setSelection(manualNumPer.getText().toString().trim().length());
		// The percentage field gets its own touch listener, separate from the one on the amount
		// field.
		manualNumPer
				.setOnTouchListener(new DisableInputTouchListener(this));
		// Key presses on the keypad go to SocialHundingKeypadListener, which receives this
		// activity.
		keyboard.setOnClickListener(
				new SocialHundingKeypadListener(this));
		titleText.setOnClickListener(this);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		manualTitleTxt.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		typeContent1.setOnClickListener(this);
		typeContent2.setOnClickListener(this);
		rightArrow2.setOnClickListener(this);
		manualNum.setOnClickListener(this);
		manualPerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_my_ot_sum_two_item_social_hunding_back_image:
		case R.id.tv_my_ot_sum_two_item_social_hunding_back_txt:
				finish();
			break;
		// Opening the chooser hides the keypad, and closing it shows the keypad, so only one of
		// the two panels is visible. Either arrow or the title text also clears the first-visit
		// flag and the red dot for good.
		case R.id.gz_right_arrow:
		case R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt:
			new PrefsStore().put("is_first_social_hunding_red_dot", false);
			manualTitleRedDot.setVisibility(View.INVISIBLE);
			if (typeLayout.getVisibility() == View.VISIBLE) {
				typeLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
			} else {
				typeLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.GONE);
			}
			break;
		// Toggles the keypad, always closes the chooser, and moves the cursor to the start of the
		// amount field.
		case R.id.gz_right_arrow2:
		case R.id.et_ot_sum_two_item_social_hunding_manual_num:
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
			} else {
				keyboard.setVisibility(View.VISIBLE);
			}
			typeLayout.setVisibility(View.GONE);
			manualNum.setSelection(0);
			break;
		// Tapping the percentage row only toggles the keypad and leaves the chooser as it is.
		case R.id.rl_my_ot_sum_two_item_social_hunding_manual_per:
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
			} else {
				keyboard.setVisibility(View.VISIBLE);
			}
			break;
		// Option 1 selects direct amount. The mode is saved before the UI changes
		// (setSocialInputAuto for social, updateHousingInputAuto for housing), and the keypad
		// opens for entry.
		case R.id.tv_ot_sum_two_item_social_hunding_type_content1:
			typeLayout.setVisibility(View.GONE);
			if (type.equalsIgnoreCase("social")) {
				socialMode = 1;
				summaryDao.setSocialInputAuto(month, socialMode, accountBook);
				manualTitleTxt.setText("直接输入社保金额");
				manualTxt.setText("社保总金额（元/月）");
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("社保设定方式");
				manualPerLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
				// Reloads the stored amount for the new mode instead of keeping what was on
				// screen.
				salaryAll = summaryDao.getSocialSecurity(month, accountBook);
				manualNum.setText("" + salaryAll);
			} else if (type.equalsIgnoreCase("housing")) {
				housingMode = 1;
				summaryDao.updateHousingInputAuto(month, housingMode, accountBook);
				manualTitleTxt.setText("直接输入公积金金额");
				manualTxt.setText("公积金总金额（元/月）");
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("公积金设定方式");
				manualPerLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
				salaryAll = summaryDao.getHousingFund(month, accountBook);
				manualNum.setText("" + salaryAll);
			} 
			break;
		// Option 2 selects custom percentage. It saves mode 2 through the same setters as option
		// 1, swaps the amount row for the percentage row, and loads the stored percentage for that
		// mode.
		case R.id.tv_ot_sum_two_item_social_hunding_type_content2:
			typeLayout.setVisibility(View.GONE);
			if (type.equalsIgnoreCase("social")) {
				socialMode = 2;
				summaryDao.setSocialInputAuto(month, socialMode, accountBook);
				manualTitleTxt.setText("自定义百分比社保");
				manualTxtPer.setText("自定义百分比");
				manualLayout.setVisibility(View.GONE);
				typeTitle.setText("社保设定方式");
				manualPerLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.VISIBLE);
				socialPercent = summaryDao.getSocialPercentage(socialMode, month, accountBook);
				manualNumPer.setText("" + socialPercent);
			} else if (type.equalsIgnoreCase("housing")) {
				housingMode = 2;
				summaryDao.updateHousingInputAuto(month, housingMode, accountBook);
				manualTitleTxt.setText("自定义百分比公积金");
				manualTxtPer.setText("自定义百分比");
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.VISIBLE);
				socialPercent = summaryDao.getHousingPercentage(housingMode, month, accountBook);
				manualNumPer.setText("" + socialPercent);
			} 
			break;
		default:
			break;
		}
	}

}
