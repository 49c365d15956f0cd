/*
 * Edits one month's basic pay, overtime pay or time-off ("arrange") settings on one screen, with
 * the mode chosen by the "txt" intent extra. onCreate gets the database singleton and inflates the
 * layout. It then runs initViews before initData, because initData reads the view fields. initData
 * loads the current mode's auto flag for the month from SalaryDbManager and shows either the on
 * look (keypad hidden) or the off look (keypad shown). onClick flips those flags, writes them and
 * any fetched amount straight to the database, and opens or closes the keypads and the time-off
 * option list. The month extra and the dates cut from m_str key every database call.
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
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.PrefsStore;

public class DataSummaryBasicOvertimeActivity extends JJBBaseActivity implements View.OnClickListener{
	SalaryDbManager dbHelper;
	private View backView;
	private ImageView redDotView;
	private Button backButton;
	private TextView titleText;
	private TextView autoText;
	private TextView autoImage;
	private TextView manualText;			
	private TextView tipText;			
	EditText manualNumEdit;							//手动输入文本框
	private RelativeLayout autoLayout;			
	private RelativeLayout manualLayout;		
	KeyBoardNum basicKeyboard;						//基本工资键盘
	KeyBoardNum arrangeKeyboard;					//调休键盘
	private TextView arrangeTipText;			
	private TextView arrangeAutoText;
	private TextView arrangeAutoImage;
	private TextView arrangeContentText;		
	private TextView arrangeOptionText0;		
	private TextView arrangeOptionText1;		
	private TextView arrangeOptionText2;		
	private TextView arrangeOptionText3;		
	EditText arrangeHoursEdit;						//输入号调休小时
	private RelativeLayout arrangeNumLayout;	
	private RelativeLayout arrangeTypeLayout;	
	private RelativeLayout arrangeOptionsLayout;
	private RelativeLayout arrangeAutoLayout;	
	/**
	 * Mode key from the "txt" extra: "basic", "overtime" or "arrange", compared ignoring case; any
	 * other value matches no branch and leaves the layout defaults.
	 */
	String type = "";
	private boolean showRedDot;     //只用于调休
	/**
	 * Amount the caller passes for the current mode (basictxt, overtimetxt or arrangetxt extra);
	 * only basic and overtime mode show it in the manual field.
	 */
	private float basicAmount = 0f;
	String month = "";
	private String monthRange = "";
	private int currentMonth = 0;
	/**
	 * Cut from monthRange in initData; endDate keys the automatic basic salary lookup, and both
	 * dates bound the automatic overtime lookup.
	 */
	private String startDate = "";
	private String endDate = "";		
	/**
	 * Shared by basic and overtime mode, and inverted: true means auto is off and the keypad is
	 * offered.
	 */
	private boolean basicAutoOff = true;		//预计基本工资自动开关
	private boolean basicDefaultFlag = true;
	/**
	 * 1 means fetched automatically and 0 means entered by hand; both start at 1, and only the
	 * current mode's value is read from the database, so the other one stays 1.
	 */
	private int basicAutoState = 1;
	private int overtimeAutoState = 1;
	/**
	 * Stored codes: 0 deducts weekday overtime, 1 weekend overtime, 2 means not yet chosen, 3 no
	 * deduction, 4 deducts regular hours at 1x.
	 */
	private int arrangeType;					//调休类型
	
	private int arrangeAutoState = 1;
	boolean inputTouched = false;
	/**
	 * Time off in minutes; it is shown as hours by dividing by 60.
	 */
	private int arrangeMinutes;					//用于调休
	private boolean arrangeAutoOff = true;		//调休小时自动开关
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = SalaryDbManager.getInstance(this);
        setContentView(R.layout.jjb_my_ot_sum_two_basic_overtime);
        initViews();
        initData();
    }
	
	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (Button)findViewById(R.id.btn_my_ot_sum_two_basic_overtime_back_image);
		titleText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_back_txt);
		autoText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_txt);
		autoImage = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_image);
		manualText = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_manual_txt);
		tipText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_tip);
		manualNumEdit = (EditText)findViewById(R.id.et_ot_sum_two_basic_overtime_manual_num);
		
		basicKeyboard = (KeyBoardNum)findViewById(R.id.kbn_my_ot_sum_two_basic_overtime);
		arrangeKeyboard = (KeyBoardNum)findViewById(R.id.kbn_my_ot_sum_two_arrange); 
		autoLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_auto);
		manualLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_manual);
		
		arrangeTipText = (TextView)findViewById(R.id.tv_my_ot_sum_two_arrange_tip);
		arrangeAutoText = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_txt);
		arrangeAutoImage = (TextView)findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image);
		arrangeContentText = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content);
		arrangeOptionText0 = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content0);
		arrangeOptionText1 = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content1);
		arrangeOptionText2 = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content2);
		arrangeOptionText3 = (TextView)findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content3);
		arrangeHoursEdit = (EditText)findViewById(R.id.et_ot_sum_two_basic_overtime_arrange_hours);
		arrangeAutoLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_auto);
		arrangeNumLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_num);
		arrangeTypeLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type);
		arrangeOptionsLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type2);
		redDotView = (ImageView)findViewById(R.id.iv_ot_sum_two_basic_overtime_dot);
	}

	@Override
	protected final void initData() {
		// The txt, month and m_str extras must be present, and m_str must be at least 22
		// characters long for the substrings below.
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");							//几种不同的类型文本显示
		month = intent.getStringExtra("month");//月份
		monthRange = intent.getStringExtra("m_str");//区间
		// m_str holds the start date in characters 0-9 and the end date in characters 12-21, so
		// two ten-character dates with a two-character separator split cleanly.
		startDate = monthRange.substring(0, 10);
		endDate = monthRange.substring(12, 22);
		
		//是否显示红点
		showRedDot = new PrefsStore().get(
				"is_first_basic_overtime_red_dot", true);
		// The flag defaults to true until the type selector is first tapped, which stores false,
		// so the dot shows only until that tap.
		if (showRedDot) {
			redDotView.setVisibility(View.VISIBLE);
		} else {
			redDotView.setVisibility(View.INVISIBLE);
		}
		// A stored flag other than 0 or 1 matches neither branch, leaving the layout defaults and
		// basicAutoOff true.
		if (type.equalsIgnoreCase("basic")) {
			basicAutoState = dbHelper.getAutoGetBase(month);
			basicAmount = intent.getFloatExtra("basictxt", 0f);
			titleText.setText("记月工资编辑");
			manualText.setText("基本工资(元/月)");
			if (basicAutoState == 1) {
				tipText.setText(this.getResources().getString(
						R.string.basic_on_tip));
				autoText.setText("自动获取基本工资");
				basicAutoOff = false;
				autoImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jjb_on));
				basicKeyboard.setVisibility(View.GONE);
			} else if (basicAutoState == 0) {
				tipText.setText(this.getResources().getString(
						R.string.basic_off_tip));
				autoText.setText("自动获取基本工资");
				basicAutoOff = true;
				autoImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jjb_off));
				basicKeyboard.setVisibility(View.VISIBLE);
			}
			// Concatenation shows the float unrounded, e.g. 3500f appears as 3500.0.
			manualNumEdit.setText(""+basicAmount);
		} else if (type.equalsIgnoreCase("overtime")) {
			currentMonth = intent.getIntExtra("cur_mon", 0);
			overtimeAutoState = dbHelper.getAutoGetOt(month);
			basicAmount = intent.getFloatExtra("overtimetxt", 0f);
			titleText.setText("加班工资编辑");
			manualText.setText("加班工资合计(元)");
			if (overtimeAutoState == 1) {
				tipText.setText(this.getResources().getString(R.string.overtime_on_tip));
				autoText.setText("自动获取加班工资");
				basicAutoOff = false;
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_on));
				basicKeyboard.setVisibility(View.GONE);
			} else if (overtimeAutoState == 0) {
				tipText.setText(this.getResources().getString(R.string.overtime_off_tip));
				autoText.setText("自动获取加班工资");
				basicAutoOff = true;
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_off));
				basicKeyboard.setVisibility(View.VISIBLE);
			}
			manualNumEdit.setText(""+basicAmount);
		} else if (type.equalsIgnoreCase("arrange")) {
			//arrange
			arrangeAutoState = dbHelper.getAutoGetArrange(month);
			arrangeType = dbHelper.getArrangeType(month);
			basicAmount = intent.getFloatExtra("arrangetxt", 0f);
			// Arrange mode hides the shared basic/overtime rows and shows its own tip, auto switch
			// and type selector instead.
			tipText.setVisibility(View.GONE);
			autoLayout.setVisibility(View.GONE);
			manualLayout.setVisibility(View.GONE);
			arrangeTipText.setVisibility(View.VISIBLE);
			arrangeAutoLayout.setVisibility(View.VISIBLE);
			arrangeTypeLayout.setVisibility(View.VISIBLE);
			titleText.setText("调休编辑");
			// A code outside 0-4 leaves arrangeContentText with its layout text.
			if (arrangeType == 1) {
				arrangeContentText.setText("抵扣周末加班");
			} else if (arrangeType == 0) {
				arrangeContentText.setText("抵扣平时加班");
			} else if (arrangeType == 3) {
				arrangeContentText.setText("不抵扣");
			} else if (arrangeType == 2) {
				arrangeContentText.setText("请选择");
			} else if (arrangeType == 4) {
				arrangeContentText.setText("抵扣正班（1倍）");
			}
			//设置图标以及启用不启用
			if (arrangeAutoState == 1) {
				arrangeTipText.setText(this.getResources().getString(R.string.arrange_on_tip));
				arrangeAutoText.setText("自动获取调休小时");
				arrangeAutoOff = false;
				arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_on));
				arrangeNumLayout.setVisibility(View.GONE);
			} else if (arrangeAutoState == 0) {
				arrangeTipText.setText(this.getResources().getString(R.string.arrange_off_tip));
				arrangeAutoText.setText("自动获取调休小时");
				arrangeAutoOff = true;
				arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_off));
				arrangeNumLayout.setVisibility(View.VISIBLE);
				// Stored minutes are loaded only in the off state. The float cast keeps the
				// fraction: 90 minutes gives 1.5 hours instead of 1 from integer division.
				arrangeMinutes = dbHelper.getArrangeMins(month);
				arrangeHoursEdit.setText(""+ NumberRounder.round((float)arrangeMinutes/60));
			}
		}
		// Each field gets its own hide call and touch listener, with the cursor placed at the
		// trimmed text length; the KeyBoardNum views get their listeners at the end of this
		// method.
		InputMethodManager imm = (InputMethodManager)getSystemService(
			    Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(manualNumEdit.getWindowToken(), 0);
		manualNumEdit.setSelection(manualNumEdit.getText().toString().trim().length());
		manualNumEdit.setOnTouchListener(new BasicOvertimeInputTouchListener(this));   //防止弹出软键盘
	    imm = (InputMethodManager)getSystemService(
			    Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(arrangeHoursEdit.getWindowToken(), 0);
		arrangeHoursEdit.setSelection(arrangeHoursEdit.getText().toString().trim().length());
		arrangeHoursEdit.setOnTouchListener(new BasicOvertimeSecondInputTouchListener(this));    //防止弹出软键盘
	
		// The activity handles back, both auto switches, taps on the two fields, the type selector
		// and all four type options; each keypad has its own listener object.
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		autoImage.setOnClickListener(this);
		manualNumEdit.setOnClickListener(this);
		arrangeAutoImage.setOnClickListener(this);
		arrangeTypeLayout.setOnClickListener(this);
		arrangeOptionText1.setOnClickListener(this);
		arrangeOptionText2.setOnClickListener(this);
		arrangeOptionText3.setOnClickListener(this);
		arrangeOptionText0.setOnClickListener(this);
		arrangeHoursEdit.setOnClickListener(this);
		basicKeyboard.setOnClickListener(new BasicOvertimeKeypadListener(this));		//基本工资键盘
		arrangeKeyboard.setOnClickListener(new BasicOvertimeSecondKeypadListener(this));//调休键盘
		
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.v_back:
        	case R.id.btn_my_ot_sum_two_basic_overtime_back_image:
        		finish();
        		break;
        	case R.id.tv_my_ot_sum_two_basic_overtime_auto_image:
        		// Turning on: basic mode fetches the salary in effect on endDate, and overtime
        		// mode fetches getMonthOtHours for startDate to endDate. Either way the value is
        		// shown, the flag is stored as 1, and the fetched amount is saved as the month's
        		// value.
        		if (basicAutoOff) {
        			//开启自动获取基本工资
					basicAutoOff = false;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_on));
					basicKeyboard.setVisibility(View.GONE);
					if (this.type.equalsIgnoreCase("basic")) {
						tipText.setText(this.getResources().getString(R.string.basic_on_tip));
						autoText.setText("自动获取基本工资");
						float number = dbHelper.getBaseSalaryByDate(this.endDate);
						manualNumEdit.setText(String.valueOf(number));
						basicAutoState = 1;
						dbHelper.setAutoGetBase(month, 1);
						dbHelper.updateBaseSalary(month, number);
					} else if (this.type.equalsIgnoreCase("overtime")) {
						tipText.setText(this.getResources().getString(R.string.overtime_on_tip));
						autoText.setText("自动获取加班工资");
						float number = dbHelper.getMonthOtHours(this.startDate, this.endDate);		//自动获取加班的工资
						manualNumEdit.setText(String.valueOf(number));
						overtimeAutoState = 1;
						dbHelper.setAutoGetOt(month, 1);
						dbHelper.setMonthOt(month, number);
					}
				} else {
					//关闭自动获取基本工资
					basicAutoOff = true;
					// Turning off: the month's stored amount is shown again and the flag is saved
					// as 0, while the stored amount itself is not rewritten.
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_off));
					basicKeyboard.setVisibility(View.VISIBLE);
					if (this.type.equalsIgnoreCase("basic")) {
						tipText.setText(this.getResources().getString(R.string.basic_off_tip));
						autoText.setText("自动获取基本工资");
						float number = dbHelper.getMonthBaseSalary(month);
						manualNumEdit.setText(String.valueOf(number));
						basicAutoState = 0;
						dbHelper.setAutoGetBase(month, 0);
					} else if (this.type.equalsIgnoreCase("overtime")) {
						tipText.setText(this.getResources().getString(R.string.overtime_off_tip));
						autoText.setText("自动获取加班工资");
						float number = dbHelper.getMonthOt(month);
						manualNumEdit.setText(String.valueOf(number));
						overtimeAutoState = 0;	
						dbHelper.setAutoGetOt(month, 0);
					}
				}
				break;
        	case R.id.et_ot_sum_two_basic_overtime_manual_num:
        		// Only the current mode's state can be 0, since the other keeps its default 1. So
        		// the keypad toggles only when that mode is manual, and in auto mode the tap
        		// returns with no change.
        		if (basicAutoState == 0 || overtimeAutoState == 0) {	
        			if (basicKeyboard.getVisibility() == View.VISIBLE) {
        				basicKeyboard.setVisibility(View.GONE);
        			} else {
        				basicKeyboard.setVisibility(View.VISIBLE);
        			}
				} else {
					return;
				}
        		break;
        	
        	/*调休编辑*/
        	case R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image:    /*  调休默认获取的开关  */
				// Minutes are fetched with the state before the flip. Turning on shows the raw
				// minute count while hiding the hours row; turning off shows minutes / 60, e.g.
				// 150 minutes shows 2.5.
				arrangeMinutes = dbHelper.getArrangeMinsByAuto(arrangeAutoState, month);
				if (arrangeAutoOff) {
					arrangeAutoOff = false;
					arrangeTipText.setText(this.getResources().getString(
							R.string.arrange_on_tip));
					arrangeAutoText.setText("自动获取调休小时");
					arrangeAutoImage.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.jjb_on));
					arrangeNumLayout.setVisibility(View.GONE);
					arrangeHoursEdit.setText("" + arrangeMinutes);
					arrangeAutoState = 1;
					dbHelper.setAutoGetArrange(month, arrangeAutoState);
				} else {
					arrangeAutoOff = true;
					arrangeTipText.setText(this.getResources().getString(
							R.string.arrange_off_tip));
					arrangeAutoText.setText("自动获取调休小时");
					arrangeAutoImage.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.jjb_off));
					arrangeNumLayout.setVisibility(View.VISIBLE);
					float hour = (float) arrangeMinutes / 60;
					arrangeHoursEdit.setText(String.valueOf(hour));
					arrangeAutoState = 0;
					dbHelper.setAutoGetArrange(month, arrangeAutoState);
				}
				// Any switch tap also closes the type list and the time-off keypad, so no panel
				// stays open over the changed row.
				arrangeOptionsLayout.setVisibility(View.GONE);
				arrangeKeyboard.setVisibility(View.GONE);
				break;
			case R.id.et_ot_sum_two_basic_overtime_arrange_hours:	/*调休小时数*/
				// Toggles the hours keypad and closes the type list, so only one panel is open at
				// a time.
				if (arrangeKeyboard.getVisibility() == View.VISIBLE) {
					arrangeKeyboard.setVisibility(View.GONE);
				} else {
					arrangeKeyboard.setVisibility(View.VISIBLE);
				}
				arrangeOptionsLayout.setVisibility(View.GONE);
				break;
			case R.id.rl_my_ot_sum_two_basic_overtime_arrange_type:
				//只用于调休
				redDotView.setVisibility(View.INVISIBLE);
				// Saving false keeps the dot hidden on later visits, since initData reads this key
				// with default true.
				new PrefsStore().put("is_first_basic_overtime_red_dot", false);
				if (arrangeOptionsLayout.getVisibility() == View.VISIBLE) {
					arrangeOptionsLayout.setVisibility(View.GONE);
				} else {
					arrangeOptionsLayout.setVisibility(View.VISIBLE);
				}
				arrangeKeyboard.setVisibility(View.GONE);
				break;
			// Each option closes the list, shows its label and saves its code at once. List
			// positions 0-3 map to codes 3, 1, 0 and 4, and no option sets code 2.
			case R.id.tv_ot_sum_two_basic_overtime_arrange_content0: //不抵扣
				arrangeOptionsLayout.setVisibility(View.GONE);
				arrangeContentText.setText("不抵扣");
				arrangeType = 3;
				dbHelper.setArrangeType(month, arrangeType);
				break;
			case R.id.tv_ot_sum_two_basic_overtime_arrange_content1:	    /*调休种类*/
				arrangeOptionsLayout.setVisibility(View.GONE);
				arrangeContentText.setText("抵扣周末加班");
				arrangeType = 1;
				dbHelper.setArrangeType(month, arrangeType);
				break;
			case R.id.tv_ot_sum_two_basic_overtime_arrange_content2:
				arrangeOptionsLayout.setVisibility(View.GONE);
				arrangeContentText.setText("抵扣平时加班");
				arrangeType = 0;
				dbHelper.setArrangeType(month, arrangeType);
				break;
			case R.id.tv_ot_sum_two_basic_overtime_arrange_content3:
				arrangeOptionsLayout.setVisibility(View.GONE);
				arrangeContentText.setText("抵扣正班（1倍）");
				arrangeType = 4;
				dbHelper.setArrangeType(month, arrangeType);
				break;
        }
    }
}
