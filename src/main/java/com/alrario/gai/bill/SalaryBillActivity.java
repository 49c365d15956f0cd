package com.alrario.gai.bill;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.adapter.SalaryBillAdapter;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.entity.SalaryBillItem;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.util.NumberRounder;

import java.util.List;

/**
 * 工资单：一年中每月的实收工资，左右滑动或点年份箭头切换年份，点条目编辑该月工资单
 */
public class SalaryBillActivity extends JJBBaseActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener {
	GestureDetector gestureDetector;
	private View backLayout;
	private Button backButton;
	private Button lastYearButton;
	private Button nextYearButton;
	private TextView yearText;
	private TextView totalText;
	private ListView billList;
	private SalaryBillDao billDao;
	private int year;
	private int currentYear;
	private int currentMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backLayout = findViewById(R.id.rl_salary_bill_back);
		backButton = (Button) findViewById(R.id.btn_salary_bill_back);
		lastYearButton = (Button) findViewById(R.id.btn_salary_bill_year_last);
		nextYearButton = (Button) findViewById(R.id.btn_salary_bill_year_next);
		yearText = (TextView) findViewById(R.id.tv_salary_bill_all);
		totalText = (TextView) findViewById(R.id.tv_salary_bill_all_1);
		billList = (ListView) findViewById(R.id.lv_salary_bill_list);
	}

	@Override
	protected final void initData() {
		gestureDetector = new GestureDetector(this, this);
		billDao = new SalaryBillDao(this);
		currentYear = Integer.parseInt(DateUtil.currentYear());
		// A month's pay comes in the next month, so the latest bill is last month's, the month the
		// bill editor opens on and compares in the PK.
		currentMonth = Integer.parseInt(DateUtil.currentMonth()) - 1;
		// In January last month is December of last year.
		if (currentMonth == 0) { currentYear--; currentMonth = 12; }
		year = currentYear;
		billList.setOnTouchListener(new SalaryBillTouchListener(this));
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		lastYearButton.setOnClickListener(this);
		nextYearButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Bills edited on CreateSalaryBillInfoActitivy show when the list comes back.
		showYear();
	}

	private void showYear() {
		billDao.createWageFromUser(year, currentYear, currentMonth);
		List<SalaryBillItem> bills = billDao.getBillsByYear(year);
		billList.setAdapter(new SalaryBillAdapter(bills, this, currentYear, currentMonth));
		yearText.setText(year + "年");
		totalText.setText("" + NumberRounder.round(billDao.getYearTotal(year)));
		// No bills lie ahead of the current year.
		nextYearButton.setEnabled(year < currentYear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_bill_year_last:
			year--;
			showYear();
			break;
		case R.id.btn_salary_bill_year_next:
			if (year < currentYear) {
				year++;
				showYear();
			}
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe to the left shows the next year, to the right the last one.
		if (e1 != null && e2.getX() - e1.getX() > 120) {
			onClick(lastYearButton);
			return true;
		} else if (e1 != null && e1.getX() - e2.getX() > 120) {
			onClick(nextYearButton);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
