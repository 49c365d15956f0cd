/*
 * Edits the base salary, hourly rate and overtime pay held in an OvertimeSetting record that is
 * loaded for pay mode "1". onCreate fills the views from the record and picks a layout from its
 * userSet value. Hourly-rate keys go through handleKeyInput, which recomputes the three overtime
 * amounts through updateOvertimePay. Overtime multipliers come back from the setup screen in
 * onActivityResult. The dataChanging flag, set by these edits, decides whether a save writes the
 * record and whether leaving asks first. Saving happens either in updateView from the save text,
 * or inline from the next button, which then opens SalaryDayFromToActivity.
 */
package com.alrario.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.view.DateSelectDialog;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.util.PrefsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is the click listener for its own rows and buttons, and onClick dispatches on the
 * view id.
 */
public class userDataSetActivity extends JJBBaseActivity implements
		OnClickListener {
	private TextView saveText;
	private View backView;
	/**
	 * Set to this in onCreate and used for dialogs, intents and the record and backup
	 * constructors.
	 */
	Context activityContext;
	private BackupManager backupManager;
	OvertimeSetting salaryRecord;
	PrefsStore prefsStore;
	/**
	 * The change-from date, checked by isNotAfterToday before any save and written back as
	 * changeFromDate.
	 */
	String startDate;
	/**
	 * Copied from the record's userSet. A value of 0 hides the salary display and back button,
	 * shows the next button on keypad confirm, and lets back leave without asking.
	 */
	int payType;
	Calendar calendar;
	private DateSelectDialog datePicker;

	/**
	 * Only in mode "1" do save paths write the record and keypad confirm shows the change-date
	 * row.
	 */
	String payMode = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.jjb_user_data_set);
		this.initViews();



		prefsStore = new PrefsStore();


		firstInput = true;

		// While inputReset is true, the first keypad key starts from an empty entry instead of the
		// text already shown.
		inputReset = true;
		payMode ="1";
		salaryRecord = new OvertimeSetting(activityContext);
		backupManager = new BackupManager(activityContext);
		backupManager.startAutoBackup();

		// load returns the record used from here on; the instance built just above only serves to
		// call it.
		this.salaryRecord = this.salaryRecord.load(payMode);
		startDate = this.salaryRecord.changeFromDate;

		fromWhenText.setText(startDate);
		normalOvertimeText.setText(salaryRecord.weekdayGz);
		weekendOvertimeText.setText(salaryRecord.restDayGz);
		holidayOvertimeText.setText(salaryRecord.holidayGz);

		// Multipliers are shown with the 倍 suffix and two spaces; onActivityResult rewrites them
		// without the spaces.
		normalTimesText.setText(salaryRecord.weekdayType + "倍  ");
		weekendTimesText.setText(salaryRecord.restDayType + "倍  ");
		holidayTimesText.setText(salaryRecord.holidayType + "倍  ");
		payType = salaryRecord.userSet;

		keyBoard.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		tipIcon2.setVisibility(View.INVISIBLE);
		changeFromWhenLayout.setVisibility(View.INVISIBLE);

		// A userSet of 0 hides the salary rows, the back controls and the next button, and leaves
		// the base and hourly values unset.
		if (payType == 0){
			backButton.setVisibility(View.INVISIBLE);
			backView.setVisibility(View.INVISIBLE);

			salaryDisplayLayout.setVisibility(View.INVISIBLE);
			salaryDisplayBg.setVisibility(View.INVISIBLE);
			hourLayout.setVisibility(View.GONE);
			tipText1.setVisibility(View.GONE);
			tipIcon1.setVisibility(View.GONE);
			nextButton.setVisibility(View.INVISIBLE);

		}else{
			saveText.setVisibility(View.VISIBLE);
			hourLayout.setVisibility(View.VISIBLE);
			salaryDisplayLayout.setVisibility(View.VISIBLE);
			salaryDisplayBg.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);

			hintText.setVisibility(View.VISIBLE);
			tipIcon2.setVisibility(View.VISIBLE);
			// The stored strings must be numeric here. parseFloat and parseInt throw
			// NumberFormatException otherwise, and onCreate does not catch it.
			salaryInput = salaryRecord.overtimePay.toString();
			basicSalary = Float.parseFloat(salaryRecord.overtimePay);
			startDay = Integer.parseInt(salaryRecord.startDay);

			// hourlyInput is what a save stores as the hourly rate: the stored one until a key changes it.
			perHourSalary = hourlyInput = Float.parseFloat(salaryRecord.defaultGz);
			basicSalaryText.setText(salaryRecord.overtimePay);
			perHourText.setText(NumberRounder.roundToString(salaryRecord.defaultGz));
		}

		saveText.setOnClickListener(this);
		normalOvertimeLayout.setOnClickListener(this);
		weekendOvertimeLayout.setOnClickListener(this);
		holidayOvertimeLayout.setOnClickListener(this);

		basicLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		hourLayout.setOnClickListener(this);
		changeFromWhenLayout.setOnClickListener(this);
		keyBoard.setOnClickListener(new KeypadClickListener2(this));
	}

	/**
	 * findViewById needs the layout that onCreate sets just before calling this, and every later
	 * step uses these fields.
	 */
	@Override
	protected final void initViews() {
		this.saveText = (TextView) findViewById(R.id.tv_save);
		this.backView = findViewById(R.id.v_back);
		this.backButton = (Button) findViewById(R.id.data_set_title_btn_back);
		this.basicLayout = (RelativeLayout) findViewById(R.id.rl_basic);
		this.hourLayout = (RelativeLayout) findViewById(R.id.rl_in_hour);
		this.hintText = (TextView) findViewById(R.id.tv_text_hint);
		this.tipIcon2 = (ImageView) findViewById(R.id.iv_tip2);
		this.changeFromWhenLayout = (RelativeLayout) findViewById(R.id.RL_change_from_when);
		this.fromWhenBg = (TextView) findViewById(R.id.TV_from_when_bg);
		this.fromWhenText = (TextView) findViewById(R.id.TV_from_when);
		this.basicSalaryText = (TextView) findViewById(R.id.tv_basic_salary);
		this.perHourText = (TextView) findViewById(R.id.tv_per_inhour);
		this.keyBoard = (KeyBoardNum) findViewById(R.id.user_data_set_num_board);
		this.tipText1 = (TextView) findViewById(R.id.tv_tip1);
		this.tipIcon1 = (ImageView) findViewById(R.id.iv_tip1);
		this.salaryInHourText = (TextView) findViewById(R.id.txt_salary_in_hour);
		this.salaryDisplayLayout = (LinearLayout) findViewById(R.id.salary_4_start_display);
		this.salaryDisplayBg = (ImageView) findViewById(R.id.salary_4_start_display_bg);
		this.nextButton = (Button) findViewById(R.id.button_next);
		this.normalOvertimeLayout = (RelativeLayout) findViewById(R.id.FL_overtime_normal_times);
		this.weekendOvertimeLayout = (RelativeLayout) findViewById(R.id.FL_overtime_weekend_times);
		this.holidayOvertimeLayout = (RelativeLayout) findViewById(R.id.FL_overtime_holiday_times);
		this.normalOvertimeText = (TextView) findViewById(R.id.tv_normal_overtimes);
		this.weekendOvertimeText = (TextView) findViewById(R.id.tv_weekend_overtimes);
		this.holidayOvertimeText = (TextView) findViewById(R.id.tv_holiday_overtimes);
		this.normalTimesText = (TextView) findViewById(R.id.txt_overtimes_noral_times);
		this.weekendTimesText = (TextView) findViewById(R.id.txt_overtimes_weekend_times);
		this.holidayTimesText = (TextView) findViewById(R.id.txt_overtimes_holiday_times);
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.data_set_title_btn_back:
			back();
			break;

		case R.id.tv_save:
		
			// A failed check leaves the screen open with its toast. Success closes it.
			if (this.updateView()) {
				finish();
			}
			break;

		// The base-salary row clears salaryInput but not keyInput, and it does not mark data as
		// changed.
		case R.id.rl_basic:
			this.salaryInput = "";// 重置
			nextButton.setVisibility(View.INVISIBLE);
			isHourSalaryItemClicked = false;
			changeFromWhenLayout.setVisibility(View.INVISIBLE);
			keyBoard.setVisibility(View.VISIBLE);
			if(payType== 0){
			
				hourLayout.setVisibility(View.GONE);
				this.tipText1.setVisibility(View.GONE);
				this.tipIcon1.setVisibility(View.GONE);
				this.salaryDisplayLayout.setVisibility(View.INVISIBLE);
				this.salaryDisplayBg.setVisibility(View.INVISIBLE);
			}else{
				hourLayout.setVisibility(View.VISIBLE);
				this.perHourText.setVisibility(View.VISIBLE);
				this.salaryInHourText.setVisibility(View.VISIBLE);
				Log.i("isHourSalaryItemClicked",""+isHourSalaryItemClicked);
			}

			break;
		// Tapping the hourly row alone sets dataChanging. So after it, a save writes the record
		// and back asks first, even if no key was pressed.
		case R.id.rl_in_hour:
			this.keyInput = "";// 重置
			isHourSalaryItemClicked = true;
			dataChanging = true;
			changeFromWhenLayout.setVisibility(View.INVISIBLE);
			keyBoard.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			tipIcon2.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			Log.i("isHourSalaryItemClicked",""+isHourSalaryItemClicked);

			break;
		// All three overtime rows open the same setup screen.
		case R.id.FL_overtime_normal_times:
			openOvertimeSetup();
			break;
		case R.id.FL_overtime_weekend_times:
			openOvertimeSetup();
			break;
		case R.id.FL_overtime_holiday_times:
			openOvertimeSetup();
			break;
		case R.id.RL_change_from_when:
			showDatePicker();
			break;
		// Same checks and writes as updateView, without its toast or backup. It then opens
		// SalaryDayFromToActivity with a from_activity extra and closes this screen.
		case R.id.button_next:
			String basicInput = basicSalaryText.getText().toString().trim();
			String hourlyInput = perHourText.getText().toString().trim();

			if (basicInput.isEmpty()) {
				Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();
			} else if (!isNotAfterToday(startDate)) {
				Toast.makeText(this, "亲,调整日期必须小于当前日期!", Toast.LENGTH_SHORT).show();
			} else {
				// These local strings hide the TextView fields of the same names, which is why the
				// view is reached below as userDataSetActivity.this.perHourText.
				String basicSalaryText = basicInput.isEmpty() ? "0" : basicInput;
				String perHourText = hourlyInput.isEmpty() ? "0" : hourlyInput;

				basicSalary = Float
						.parseFloat(basicSalaryText);
				userDataSetActivity.this.perHourSalary = Float
						.parseFloat(perHourText);
				// The field shows the parsed float, so "25" becomes "25.0".
				userDataSetActivity.this.perHourText
						.setText("" + userDataSetActivity.this.perHourSalary);

				// 保存数据
				if (this.dataChanging) {
					// Stored as float text, so "3000" is saved as "3000.0".
					this.salaryRecord.overtimePay = "" + basicSalary;
					// this.hourlyInput is the float field loaded or last parsed by the keypad, not the
					// local string of the same name declared above.
					this.salaryRecord.defaultGz = "" + this.hourlyInput;
					this.salaryRecord.changeFromDate = this.startDate;
					this.salaryRecord.weekdayGz = this.normalOvertimeText
							.getText().toString().trim();
					this.salaryRecord.restDayGz = this.weekendOvertimeText
							.getText().toString().trim();
					this.salaryRecord.holidayGz = this.holidayOvertimeText
							.getText().toString().trim();
					
					// 保存应当
					if (payMode.equalsIgnoreCase("1")) {
						this.salaryRecord.save();
					}
				}
				Intent intent = new Intent();
				intent.putExtra("from_activity", "from_user_data_set_activity");
				intent.setClass(activityContext, SalaryDayFromToActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}


	// 标识时薪设置项有无变动
	boolean isHourSalaryItemClicked = false;

	/**
	 * 处理返回事件
	 */
	private void back() {
		// Only a userSet other than 0 with pending changes shows the save prompt. It returns at
		// once, so its buttons decide what follows.
		if (payType != 0) {

			if (this.dataChanging) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						activityContext);
				dialog.setMessage("数据已经修改，需要保存吗？");
				dialog.setTitle("提示");
				dialog.setPositiveButton("保存",
						new UserDataExitConfirmListener(this));
				dialog.setNegativeButton("不保存",
						new UserDataCancelListener(this));
				dialog.create().show();
				return;
			}
		}
		finish();
	}

	/**
	 * Opens the date dialog at today's year, month and day, handing it the shared listener field.
	 */
	final void showDatePicker() {

		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		datePicker = new DateSelectDialog(this,
				this.listener, year, month, day);
		datePicker.showContent();

	}

	/**
	 * Created once per activity and given to every date dialog that showDatePicker opens.
	 */
	private DateSelectDialog.DateSetListener listener = new UserDataDateSetListener(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code is ignored, and only result code 40 with salary_times_revised equal to
		// "1" changes anything. That intent must carry the flag, since equals is called on it
		// directly.
		if (data != null) {
			switch (resultCode) {
			case 40:
				if (data.getStringExtra("salary_times_revised")
						.equals("1")) {
					this.salaryRecord.weekdayType = data
							.getStringExtra("times_normal");
					this.salaryRecord.restDayType = data
							.getStringExtra("times_weekend");
					this.salaryRecord.holidayType = data
							.getStringExtra("times_holiday");

					this.salaryRecord.weekdayGz = data
							.getStringExtra("ot_type_gz1");
					this.salaryRecord.restDayGz = data
							.getStringExtra("ot_type_gz2");
					this.salaryRecord.holidayGz = data
							.getStringExtra("ot_type_gz3");

					this.normalOvertimeText
							.setText(this.salaryRecord.weekdayGz);
					this.weekendOvertimeText
							.setText(this.salaryRecord.restDayGz);
					this.holidayOvertimeText
							.setText(this.salaryRecord.holidayGz);

					this.normalTimesText.setText(this.salaryRecord.weekdayType
							+ "倍");
					this.weekendTimesText.setText(this.salaryRecord.restDayType
							+ "倍");
					this.holidayTimesText.setText(this.salaryRecord.holidayType
							+ "倍");

					// New multipliers count as a change, so a later save writes them and back asks
					// first.
					this.dataChanging = true;

					break;
				}
				break;
			default:
				break;
			}
			// super is called only when the result carries an intent.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Validates the form, saves when something changed and payMode is "1", then runs the backup
	 * again. An empty base salary or a change date after today shows a toast and saves nothing.
	 * Returns whether the checks passed.
	 */
	final boolean updateView() {
		String basicInput = this.basicSalaryText.getText().toString().trim();
		String hourlyInput = this.perHourText.getText().toString().trim();

		if (basicInput.isEmpty()) {
			Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!isNotAfterToday(this.startDate)) {
			Toast.makeText(this, "亲,调整日期必须小于当前日期!", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			String basicSalaryText = basicInput.isEmpty() ? "0" : basicInput;
			String perHourText = hourlyInput.isEmpty() ? "0" : hourlyInput;

			this.basicSalary = Float.parseFloat(basicSalaryText);
			userDataSetActivity.this.perHourSalary = Float
					.parseFloat(perHourText);
			// The field is rewritten with the parsed float, so "20" becomes "20.0".
			this.perHourText.setText("" + userDataSetActivity.this.perHourSalary);

			// 保存数据
			if (this.dataChanging) {
				this.salaryRecord.overtimePay = "" + this.basicSalary;
				// Saves the float field that handleKeyInput last set (or the loaded rate), not the
				// text just parsed.
				this.salaryRecord.defaultGz = "" + this.hourlyInput;
				this.salaryRecord.changeFromDate = this.startDate;
				this.salaryRecord.weekdayGz = this.normalOvertimeText.getText()
						.toString().trim();
				this.salaryRecord.restDayGz = this.weekendOvertimeText
						.getText().toString().trim();
				this.salaryRecord.holidayGz = this.holidayOvertimeText.getText()
						.toString().trim();
				
				// 保存应当
				if (payMode.equalsIgnoreCase("1")) {
					this.salaryRecord.save();
				}
				// startDay is the stored value when userSet is not 0, and otherwise stays at its
				// default of 1.
				Toast.makeText(
						this,
						"设置底薪【" + this.basicSalary + "】月起始【" + this.startDay
								+ "】小时工资【" + userDataSetActivity.this.perHourSalary
								+ "】", Toast.LENGTH_SHORT).show();
				backupManager.startAutoBackup();
			}
			// With userSet 0, the next screen is opened here as well, and the caller then finishes
			// this one.
			if(payType==0){
				Intent intent = new Intent();
				intent.setClass(activityContext, SalaryDayFromToActivity.class);
				startActivity(intent);
			}
			return true;
		}
	}

	// 调整日期不晚于今天时返回 true
	private static boolean isNotAfterToday(String date) {
		boolean notAfter = false;
		try {
			// The pattern parses to local midnight of that day, so today passes and tomorrow
			// fails.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date now = new Date();
			// A date whose start is at or before the current moment passes, so any later day
			// fails. An unparseable date returns false.
			if (format.parse(date).getTime() <= now.getTime()) {
				notAfter = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return notAfter;
	}

	private void openOvertimeSetup() {
		// The setup screen opens only once the base salary text is non-empty.
		if (basicSalaryText.getText().toString().isEmpty()) {
			Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			if(payType != 0){
				if(payMode.equalsIgnoreCase("1")){
					changeFromWhenLayout.setVisibility(View.VISIBLE);
				}else{
					changeFromWhenLayout.setVisibility(View.INVISIBLE);
				}
			}
			Intent intent = new Intent(activityContext,
					Salary_times_setup_Activity.class);
			
			intent.putExtra("day_from", this.salaryRecord.startDay);
			intent.putExtra("times_normal", this.salaryRecord.weekdayType);
			intent.putExtra("times_weekend", this.salaryRecord.restDayType);
			intent.putExtra("times_holiday", this.salaryRecord.holidayType);
			intent.putExtra("ot_type_gz1", this.normalOvertimeText.getText()
					.toString().trim());
			intent.putExtra("ot_type_gz2", this.weekendOvertimeText.getText()
					.toString().trim());
			intent.putExtra("ot_type_gz3", this.holidayOvertimeText.getText()
					.toString().trim());
			// The result arrives in onActivityResult, which acts on result code 40 whatever
			// request code is used here.
			intent.putExtra("salary_per_hour", this.salaryRecord.defaultGz);
			startActivityForResult(intent, 200);
			overridePendingTransition(R.anim.jjb_zoomin, R.anim.jjb_zoomout);
		}
	}

	/**
	 * Each overtime amount is its multiplier times hourlyRate, with an empty multiplier counting
	 * as 0. For example, "1.5" at a rate of 20 shows 30. Non-numeric multiplier text throws from
	 * Float.valueOf.
	 */
	final void updateOvertimePay(float hourlyRate) {

		float showNormalOvertimePay;
		if (this.salaryRecord.weekdayType.equalsIgnoreCase("")) {
			showNormalOvertimePay = Float.valueOf("0").floatValue()
					* hourlyRate;
		} else {
			showNormalOvertimePay = Float.valueOf(salaryRecord.weekdayType).floatValue()
					* hourlyRate;
		}

		// The rate is written into the record here, so a save after any recomputation carries it.
		this.salaryRecord.defaultGz = "" + hourlyRate;
		normalOvertimeText.setText("" + NumberRounder.round(showNormalOvertimePay));

		float showWeekendOvertimePay;
		if (this.salaryRecord.restDayType.equalsIgnoreCase("")) {
			showWeekendOvertimePay = Float.valueOf("0").floatValue()
					* hourlyRate;
		} else {
			showWeekendOvertimePay = Float.valueOf(salaryRecord.restDayType).floatValue()
					* hourlyRate;

		}
		weekendOvertimeText.setText("" + NumberRounder.round(showWeekendOvertimePay));

		float showHolidayOvertimePay;
		if (this.salaryRecord.holidayType.equalsIgnoreCase("")) {
			showHolidayOvertimePay = Float.valueOf("0").floatValue()
					* hourlyRate;
		} else {
			showHolidayOvertimePay = Float.valueOf(salaryRecord.holidayType).floatValue()
					* hourlyRate;
		}
		holidayOvertimeText.setText("" + NumberRounder.round(showHolidayOvertimePay));
	}

	// 处理时薪键盘的按键输入
	static void handleKeyInput(userDataSetActivity activity, String key, TextView view) {
		// After the first key, the entry is re-read from the given view, so the displayed text is
		// what is being edited.
		if (activity.inputReset) {
			activity.keyInput = "";
			activity.inputReset = false;
		} else {
			activity.keyInput = view.getText().toString().trim();
		}
		if (key.contains("confirm")) {
			activity.hintText.setVisibility(View.VISIBLE);
			activity.tipIcon2.setVisibility(View.VISIBLE);
			activity.keyBoard.setVisibility(View.INVISIBLE);
			activity.isHourSalaryItemClicked = false;
			// A trailing dot is cut off on confirm, so "12." becomes "12". A value of "12.5" is
			// kept as it is.
			if (activity.keyInput.indexOf(".") > 0
					&& activity.keyInput.length() == activity.keyInput.indexOf(".") + 1) {
				activity.keyInput = activity.keyInput.substring(0, activity.keyInput.indexOf("."));
			}
			if (activity.payType == 0) {
				activity.nextButton.setVisibility(View.VISIBLE);
			} else if (activity.payMode.equalsIgnoreCase("1")) {
				activity.changeFromWhenLayout.setVisibility(View.VISIBLE);
			} else {
				activity.changeFromWhenLayout.setVisibility(View.INVISIBLE);
			}
			activity.perHourText.setText(activity.keyInput);
			if (activity.keyInput.equalsIgnoreCase("")) {
				activity.updateOvertimePay(Float.valueOf("0").floatValue());
			} else {
				activity.updateOvertimePay(Float.valueOf(activity.keyInput).floatValue());
			}
		} else if (key.contains("clear")) {
			// Clear empties perHourText and zeroes hourlyInput, but it does not set dataChanging.
			activity.perHourText.setText("");
			activity.keyInput = "";
			activity.hourlyInput = 0f;
		} else if (key.contains("del")) {
			if (!activity.keyInput.equalsIgnoreCase("")) {
				activity.keyInput = activity.keyInput.substring(0, activity.keyInput.length() - 1);
				// hourlyInput follows each delete, so "12" becomes "1" and gives 1.0. An emptied
				// entry gives 0.
				activity.hourlyInput = activity.keyInput.equalsIgnoreCase("") ? 0f : Float.valueOf(activity.keyInput);
				view.setText(activity.keyInput);
			}
		} else if (key.contains(".")) {
			// A dot is taken only after a digit, and only once.
			if (!activity.keyInput.equalsIgnoreCase("") && !activity.keyInput.contains(".")) {
				activity.keyInput = activity.keyInput + ".";
				view.setText(activity.keyInput);
			}
		} else if (!key.equalsIgnoreCase("0") || activity.keyInput.length() != 0) {
			int dotIndex = activity.keyInput.indexOf(".");
			if (dotIndex < 0 || dotIndex + 3 > activity.keyInput.length()) {
				// Without a dot, the entry stops at three digits, so "123" refuses a fourth. This
				// return also skips marking data changed.
				if (dotIndex < 0 && activity.keyInput.length() > 2 || dotIndex > 3) {
					return;
				}
				activity.keyInput = activity.keyInput + key;
				// Whole numbers without a leading zero are shown as they are. Anything else, such
				// as a decimal or "05", has its leading zeros stripped, so "05" shows "5".
				if (activity.keyInput.matches("^[1-9]\\d*$")) {
					view.setText(activity.keyInput);
					if (activity.keyInput.equalsIgnoreCase("")) {
						activity.hourlyInput = Float.valueOf("0");
					} else {
						activity.hourlyInput = Float.valueOf(activity.keyInput);
					}
				} else {
					activity.keyInput = activity.keyInput.replaceAll("^(0+)", "");
					view.setText(activity.keyInput);
					if (activity.keyInput.equalsIgnoreCase("")) {
						activity.hourlyInput = Float.valueOf("0");
					} else {
						activity.hourlyInput = Float.valueOf(activity.keyInput);
					}
				}
				// Every accepted digit recomputes the three overtime amounts from the new rate.
				if (activity.keyInput.equalsIgnoreCase("")) {
					activity.updateOvertimePay(Float.valueOf("0").floatValue());
				} else {
					activity.updateOvertimePay(Float.valueOf(activity.keyInput).floatValue());
				}
			}
			// Set for each digit that gets past the leading-zero check and the length return, even
			// when two decimals already block the append.
			activity.dataChanging = true;
		}
	}

	/**
	 * Marks data as changed and returns true whatever the prior state.
	 */
	static boolean markDataChanged(userDataSetActivity activity) {
		activity.dataChanging = true;
		return true;
	}

	/**
	 * Clears firstInput and returns false whatever the prior state.
	 */
	static boolean clearFirstInput(userDataSetActivity activity) {
		activity.firstInput = false;
		return false;
	}

	/**
	 * 点击返回键
	 * */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	TextView tipText1;
	private RelativeLayout basicLayout;
	ImageView tipIcon1;
	TextView basicSalaryText;
	TextView hintText;
	TextView perHourText;
	ImageView tipIcon2;

	/**
	 * Parsed from the hourly text on each save and shown in the save toast. It is distinct from
	 * hourlyInput, which is what gets stored.
	 */
	private float perHourSalary;
	float basicSalary;
	float hourlyInput;
	private int startDay = 1;

	RelativeLayout hourLayout;
	private Button backButton;
	Button nextButton;

	RelativeLayout changeFromWhenLayout;
	TextView fromWhenBg;
	TextView fromWhenText;

	int status = 0;
	boolean firstInput;
	boolean inputReset;
	boolean dataChanging = false;
	private TextView salaryInHourText = null;

	
	private RelativeLayout normalOvertimeLayout = null;
	private RelativeLayout weekendOvertimeLayout = null;
	private RelativeLayout holidayOvertimeLayout = null;

	private TextView normalOvertimeText = null;
	private TextView weekendOvertimeText = null;
	private TextView holidayOvertimeText = null;

	private TextView normalTimesText = null;
	private TextView weekendTimesText = null;
	private TextView holidayTimesText = null;

	LinearLayout salaryDisplayLayout = null;
	ImageView salaryDisplayBg = null;

	KeyBoardNum keyBoard;

	/**
	 * Cleared when the base-salary row is tapped, and loaded from the record's overtimePay in
	 * onCreate.
	 */
	String salaryInput = "";
	/**
	 * The hourly entry being typed. The hourly row and clear reset it, and confirm writes it to
	 * perHourText.
	 */
	String keyInput = "";
}
