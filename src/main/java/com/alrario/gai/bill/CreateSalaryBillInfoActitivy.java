/*
 * Edits the salary bill of one month: it settles the period (from the intent, or last month),
 * shows its attendance cycle, and loads the stored bill into the views and into preferences. The
 * photo, company and position screens are each started with the current field values and send them
 * back in the result, which onActivityResult writes into the views. Save writes the bill with
 * money from the input, the other fields from preferences and the salary of the cycle, may open
 * the PK screen, and then finishes. Money is typed on a custom KeyBoardNum that tapping the money
 * field shows or hides.
 */
package com.alrario.gai.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.AppPaths;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.entity.SalaryBillItem;
import com.alrario.gai.keboard.widget.KeyBoardNum;
import com.alrario.gai.net.ImageUtils2;
import com.alrario.gai.user_info.User_Center_SelectImageActivity;

public class CreateSalaryBillInfoActitivy extends JJBBaseActivity implements View.OnClickListener {
	private TextView titleText;
	private Button backButton;
	private TextView cycleText;
	EditText moneyInput;
	private RelativeLayout snapLayout;
	private TextView snapText;
	private ImageView snapImage;
	/**
	 * A TextView that holds the image path as text; launches and save read the path back from it.
	 */
	private TextView imagePathText;
	private RelativeLayout companyLayout;
	private ImageView companyIcon;
	private TextView companyText;

	private TextView cityText;
	private TextView cidText;
	private TextView cityCodeText;
	private RelativeLayout positionLayout;
	private ImageView positionIcon;
	private TextView positionText;
	private TextView pidText;
	Button saveButton;
	KeyBoardNum keyboard;
	/**
	 * Trimmed money text at save time, "0" when empty; openPkActivity reads it.
	 */
	private String inputMoney = "";
	/**
	 * year and month are the bill period; defaultYear and defaultMonth are the month before today;
	 * currentYear and currentMonth are today.
	 */
	private int year;
	private int defaultYear;
	private int month;
	private int currentMonth;
	private int currentYear;
	private String estimate;
	private int defaultMonth;
	private String billImagePath;
	private String positionName;
	private String cityName;
	private String companyName;
	private String cityCodeValue;
	private String cidValue;
	private String pidValue;
	Context context;
	/**
	 * Longer company names are shown as their first 14 characters plus "...".
	 */
	int maxCompanyLength = 14;
	/**
	 * Range text "start--end" from getMonthDateRange, or null when none is set.
	 */
	String attendanceCycle = "";
	/**
	 * Money of the stored bill when the screen opened; save compares the input with it to decide
	 * on the PK screen.
	 */
	private String savedMoney;
	private com.alrario.gai.dbmanager.SalaryBillDao billDao;
	com.alrario.gai.dbmanager.SalaryDbManager salaryDbManager;
	com.alrario.gai.util.DateUtil dateUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill_info_creat);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_salary_bill_info_creat_title);
		backButton = (Button) findViewById(R.id.btn_salary_bill_info_creat_back);
		cycleText = (TextView) findViewById(R.id.tv_salary_bill_info_creat_month_cycle);
		moneyInput = (EditText) findViewById(R.id.et_salary_bill_info_create_money);
		snapLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_snap);
		snapText = (TextView) findViewById(R.id.tv_salary_bill_info_create_snap);
		snapImage = (ImageView) findViewById(R.id.iv_salary_bill_info_create_snap);
		imagePathText = (TextView) findViewById(R.id.tv_salary_bill_info_create_snap_imagePath);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_company);
		companyIcon = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_company);
		companyText = (TextView) findViewById(R.id.tv_salary_bill_info_create_company);

		cityText = (TextView) findViewById(R.id.tv_salary_bill_info_create_city);
		cityCodeText = (TextView) findViewById(R.id.tv_salary_bill_info_create_citycode);
		cidText = (TextView) findViewById(R.id.tv_salary_bill_info_create_cid);
		positionLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_position);
		positionIcon = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_position);
		positionText = (TextView) findViewById(R.id.tv_salary_bill_info_create_position);
		pidText = (TextView) findViewById(R.id.tv_salary_bill_info_create_pid);
		saveButton = (Button) findViewById(R.id.btn_salary_bill_info_create_save);
		keyboard = (KeyBoardNum) findViewById(R.id.kbn_salary_bill_info_create);
	}

	@Override
	protected final void initData() {
		context = this;
		billDao = new com.alrario.gai.dbmanager.SalaryBillDao(context);
		salaryDbManager = new com.alrario.gai.dbmanager.SalaryDbManager(context);
		dateUtil = new com.alrario.gai.util.DateUtil();
		// Integer.parseInt throws if the date helper returns non-numeric text.
		currentMonth = Integer.parseInt(com.alrario.gai.util.DateUtil.currentMonth());
		currentYear = Integer.parseInt(com.alrario.gai.util.DateUtil.currentYear());
		defaultYear = currentYear;
		// Example: in March 2026 the default period is 2026 month 2.
		defaultMonth = currentMonth - 1;
		// In January last month is December of last year.
		if (defaultMonth == 0) { defaultYear--; defaultMonth = 12; }
		Intent intent = getIntent();
		// Missing extras fall back to the default period.
		year = intent.getIntExtra("year", defaultYear);
		month = intent.getIntExtra("month", defaultMonth);
		estimate = intent.getStringExtra("estimate");

		// 设置工资条时间
		titleText.setText(year + "年" + month + "月");

		// 设置考勤周期
		// The month offset passed to getMonthDateRange: whole months back, so one month
		// earlier gives -1 (last December in January too) and the same month a year earlier -12.
		int monthOffset = -(currentMonth - month + ((currentYear - year) * 12));
		// A null result shows "工资未设置" here, and at save it makes the salary 0.
		attendanceCycle = salaryDbManager.getMonthDateRange(monthOffset);
		if (attendanceCycle != null) {
			// Expects "yyyy-MM-dd--yyyy-MM-dd"; parts [1] and [2] are month and day, so
			// "2026-01-26--2026-02-25" shows as "01.26-02.25".
			String[] cycles = attendanceCycle.split("--");
			String[] start = cycles[0].split("-");
			String[] end = cycles[1].split("-");
			String start_bill = start[1] + "." + start[2] + "-" + end[1] + "." + end[2];
			cycleText.setText("考勤周期:" + start_bill);
		} else {
			cycleText.setText("工资未设置");
		}
		// 获取数据库中是否已经存在对应的数据
		SalaryBillItem item = billDao.getBill(year, defaultYear, month, defaultMonth);
		// Copies the stored bill into preferences; save reads them back, so saving without changes
		// keeps these values.
		preferences.put("money", item.money);
		preferences.put("imagePath", item.image);
		preferences.put("company", item.company);
		preferences.put("citycode", item.citycode);
		preferences.put("cid", item.cid);
		preferences.put("pid", item.pid);
		preferences.put("city", item.city);
		preferences.put("position", item.position);
		// 第一次工资单，图片默认为jjb_iv_cam
		savedMoney = item.money;
		moneyInput.setText(savedMoney);
		billImagePath = item.image;
		imagePathText.setText(item.image);
		// Null or empty path shows the camera icon; otherwise the bitmap is loaded from the file
		// path.
		if ("".equals(billImagePath) || billImagePath == null) {
			snapImage.setImageDrawable(getResources().getDrawable(R.drawable.jjb_iv_cam));
			snapText.setText("工资条快拍");
		} else {
			Bitmap b = ImageUtils2.loadBitmap(billImagePath);
			snapImage.setImageBitmap(b);
		}
		// String concatenation turns the value into text whatever its type.
		this.cityCodeText.setText("" + item.citycode);
		if (item.cid != null) {
			cidText.setText(item.cid);
		}
		pidText.setText("" + item.pid);
		// Company is shown only when city is set, and must then be non-null because its length is
		// read.
		if (item.city != null) {
			cityText.setText(item.city);
			// 公司
			String company = item.company;
			if (company.length() > maxCompanyLength) {
				company = company.substring(0, maxCompanyLength) + "...";
				companyText.setText(company);
			} else {
				companyText.setText(item.company);
			}
		}
		if (item.position != null) {
			positionText.setText(item.position);
		}
		// Puts the cursor after the last character of the loaded money.
		this.moneyInput.setSelection(this.moneyInput.getText().toString().trim().length());
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
		moneyInput.setOnTouchListener(new SalaryInfoTouchListener(this));
		backButton.setOnClickListener(this);
		snapLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		moneyInput.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		keyboard.setOnClickListener(new CreateSalaryBillKeypadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_bill_info_creat_back:
			finish();
			break;
		case R.id.et_salary_bill_info_create_money:
			// Each tap on the money field flips the custom keypad between visible and gone.
			if (keyboard.getVisibility() == View.VISIBLE)
				keyboard.setVisibility(View.GONE);
			else
				keyboard.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_salary_bill_info_creat_snap:
			Intent photoIntent = new Intent();
			photoIntent.setClass(this, User_Center_SelectImageActivity.class);
			photoIntent.putExtra("cutPhoto", false);
			photoIntent.putExtra("photoPath", AppPaths.getPhotoPath());
			photoIntent.putExtra("from_bill", true);

			// Field values are read from the views just before launch, so the picker gets what is
			// currently shown.
			cityName = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCodeValue = cityCodeText.getText().toString().trim();
			cidValue = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pidValue = pidText.getText().toString().trim();
			billImagePath = imagePathText.getText().toString().trim();

			photoIntent.putExtra("company_name", companyName);
			photoIntent.putExtra("city", cityName);
			photoIntent.putExtra("citycode", cityCodeValue);
			photoIntent.putExtra("cid", cidValue);
			photoIntent.putExtra("position_name", positionName);
			photoIntent.putExtra("pid", pidValue);
			photoIntent.putExtra("imagePath", billImagePath);
			// Started with request code 100; the returned extras are handled in onActivityResult.
			startActivityForResult(photoIntent, 100);
			salaryDbManager.logOperationNoRemark("065", OP_type.onClick);
			break;
		case R.id.rl_salary_bill_info_creat_company:
			Intent companyIntent = new Intent();
			companyIntent.setClass(this, TwoSearchFactoryActivity.class);

			cityName = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCodeValue = cityCodeText.getText().toString().trim();
			cidValue = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pidValue = pidText.getText().toString().trim();
			billImagePath = imagePathText.getText().toString().trim();
			// Year and month go out as strings here, while initData reads them as int extras.
			companyIntent.putExtra("year", "" + year);
			companyIntent.putExtra("month", "" + month);
			companyIntent.putExtra("company_name", companyName);
			companyIntent.putExtra("city", cityName);
			companyIntent.putExtra("citycode", cityCodeValue);
			companyIntent.putExtra("cid", cidValue);
			companyIntent.putExtra("position_name", positionName);
			companyIntent.putExtra("pid", pidValue);
			companyIntent.putExtra("imagePath", billImagePath);
			// Started with request code 2000.
			startActivityForResult(companyIntent, 2000);
			break;
		case R.id.rl_salary_bill_info_creat_position:
			Intent positionIntent = new Intent();
			positionIntent.setClass(this, TwoCreatePositionNameAcitivty.class);
			cityName = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCodeValue = cityCodeText.getText().toString().trim();
			cidValue = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pidValue = pidText.getText().toString().trim();
			billImagePath = imagePathText.getText().toString().trim();
			positionIntent.putExtra("year", "" + year);
			positionIntent.putExtra("month", "" + month);
			positionIntent.putExtra("company_name", companyName);
			positionIntent.putExtra("city", cityName);
			positionIntent.putExtra("citycode", cityCodeValue);
			positionIntent.putExtra("cid", cidValue);
			positionIntent.putExtra("position_name", positionName);
			positionIntent.putExtra("pid", pidValue);
			positionIntent.putExtra("imagePath", billImagePath);
			// Started with request code 3000.
			startActivityForResult(positionIntent, 3000);
			break;
		case R.id.btn_salary_bill_info_create_save:
			// 保存
			cityName = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCodeValue = cityCodeText.getText().toString().trim();
			cidValue = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pidValue = pidText.getText().toString().trim();
			billImagePath = imagePathText.getText().toString().trim();
			inputMoney = moneyInput.getText().toString().trim();
			// An empty input is saved as "0", which openPkActivity never acts on.
			if (inputMoney.equalsIgnoreCase("")) {
				inputMoney = "0";
			}
			// 各项数据初始化
			if (cityCodeValue.equals("")) {
				cityCodeValue = "289";
			}
			if (pidValue.equals("")) {
				pidValue = "2";
			}
			// The bill is saved with city, company, codes, position and image taken from the
			// preferences written in initData and by the screens that change them (factory,
			// position, photo), which keep the full company name the screen may cut to 14.
			int citycode = preferences.get("citycode", 131);
			// Each default applies only when that key was never written.
			String cid = preferences.get("cid", "");
			String company = preferences.get("company", "");
			String imagePath = preferences.get("imagePath", "");
			preferences.get("money", "0");
			String city = preferences.get("city", "北京");
			String position = preferences.get("position", "普工");
			int pid = preferences.get("pid", 2);
			// The estimate is the pay of the period shown in 考勤周期, which the summary keeps under
			// the year-month of its start date (2026-10-26--2026-11-25 under "2026-10").
			String date = attendanceCycle == null ? null : attendanceCycle.substring(0, 7);
			// 获取当月工资
			float salary = date == null ? 0 : salaryDbManager.getAllSalary(date, "1");
			// Salary goes in as text from String.valueOf, so 0 is stored as "0.0".
			billDao.saveBill(year, month, inputMoney, city, company, citycode, cid, position, pid, imagePath,
					String.valueOf(salary));
			// PK opens only for the default period or for year 2014 month 12, and only when money
			// differs from savedMoney: loaded "3000", saved "3500" opens it, saved "3000" does
			// not.
			if (year == defaultYear) {
				if (month == defaultMonth) {
					if (inputMoney.equalsIgnoreCase(savedMoney)) {

					} else {
						// 跳转至PK界面
						openPkActivity();
					}
				}
			} else if ((year == 2014) & (month == 12)) {
				if (inputMoney.equalsIgnoreCase(savedMoney)) {

				} else {
					// 跳转至PK界面
					openPkActivity();
				}
			}
			// Runs in every case, also after the PK screen is started.
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 跳转PK界面
	 */
	private void openPkActivity() {
		// Money "0", including an empty input saved as "0", opens nothing.
		if (!inputMoney.equalsIgnoreCase("0")) {
			Intent intent = new Intent();
			intent.setClass(CreateSalaryBillInfoActitivy.this, SalaryBillPKActivity.class);
			intent.putExtra("nowMoney", inputMoney);
			intent.putExtra("year", "" + year);
			intent.putExtra("month", "" + month);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode (100, 2001, 3001), not on the request code; each branch reads the
		// same seven extras.
		switch (resultCode) {
		case 100:
			// data must be non-null, and company_name and imagePath must be present, since length
			// and equalsIgnoreCase are called on them.
			cityName = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCodeValue = data.getStringExtra("citycode");
			cidValue = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pidValue = data.getStringExtra("pid");
			billImagePath = data.getStringExtra("imagePath");
			cityText.setText(cityName);
			// Same 14-character cut as in initData.
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.substring(0, maxCompanyLength) + "...");
			} else {
				companyText.setText(companyName);
			}
			cityCodeText.setText(cityCodeValue);
			cidText.setText(cidValue);
			positionText.setText(positionName);
			pidText.setText(pidValue);
			imagePathText.setText(billImagePath);

			// An empty path keeps whatever bitmap is shown and only resets the caption.
			if (!billImagePath.equalsIgnoreCase("")) {
				Bitmap b = ImageUtils2.loadBitmap(billImagePath);
				snapImage.setImageBitmap(b);
			} else {
				snapText.setText("工资条快拍");
			}
			// Any handled result turns the save button blue and enables it.
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			saveButton.setEnabled(true);
			break;

		// Same handling as result code 100.
		case 2001:
			cityName = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCodeValue = data.getStringExtra("citycode");
			cidValue = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pidValue = data.getStringExtra("pid");
			billImagePath = data.getStringExtra("imagePath");
			cityText.setText(cityName);
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.substring(0, maxCompanyLength) + "...");
			} else {
				companyText.setText(companyName);
			}
			cityCodeText.setText(cityCodeValue);
			cidText.setText(cidValue);
			positionText.setText(positionName);
			pidText.setText(pidValue);
			imagePathText.setText(billImagePath);
			if (!billImagePath.equalsIgnoreCase("")) {
				Bitmap b = ImageUtils2.loadBitmap(billImagePath);
				snapImage.setImageBitmap(b);
			} else {
				snapText.setText("工资条快拍");
			}
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			saveButton.setEnabled(true);
			break;

		// Same handling as result code 100.
		case 3001:
			cityName = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCodeValue = data.getStringExtra("citycode");
			cidValue = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pidValue = data.getStringExtra("pid");
			billImagePath = data.getStringExtra("imagePath");
			cityText.setText(cityName);
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.substring(0, maxCompanyLength) + "...");
			} else {
				companyText.setText(companyName);
			}
			cityCodeText.setText(cityCodeValue);
			cidText.setText(cidValue);
			positionText.setText(positionName);
			pidText.setText(pidValue);
			imagePathText.setText(billImagePath);
			if (!billImagePath.equalsIgnoreCase("")) {
				Bitmap b = ImageUtils2.loadBitmap(billImagePath);
				snapImage.setImageBitmap(b);
			} else {
				snapText.setText("工资条快拍");
			}
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			saveButton.setEnabled(true);
			break;

		default:
			break;
		}
	}
}
