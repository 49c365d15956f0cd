/*
 * Shows one month of pay on three swipeable pages: attendance records and totals, shift and leave
 * counts, and a wage breakdown with subsidies, deductions, social security, housing fund, income
 * tax and net pay. onCreate sets up the views and wiring. initData then sends message 0 to
 * DataSummaryRefreshHandler, and onResume sends message 1. The month shown depends on monthOffset;
 * the left and right buttons change it, then call loadMonthData and refreshItemLists in that
 * order. loadMonthData turns the offset into a date range and month key, loads records and item
 * lists, and calls updateShiftAndWage. That method prices every amount from these shared fields
 * and saves the net pay through SalaryDbManager.
 */
package com.alrario.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.adapter.DedAddAdapter;
import com.alrario.gai.adapter.StatisticsAdapter;
import com.alrario.gai.adapter.TabClickListener;
import com.alrario.gai.adapter.TabPageListener;
import com.alrario.gai.adapter.ViewPagerAdapter;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.entity.RewriteListView;
import com.alrario.gai.entity.StatisticsRecordData;
import com.alrario.gai.entity.StatisticsThingsData;
import com.alrario.gai.entity.StatisticsWageData;
import com.alrario.gai.entity.SubAdd;
import com.alrario.gai.util.NumberRounder;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.util.TaxCalculator;
import com.alrario.gai.util.ViewAnimator;
import com.alrario.gai.dbmanager.SalaryDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 补贴、扣款
 */
@SuppressLint("CutPasteId") 
public class dataSummaryActivity extends JJBBaseActivity implements
		View.OnClickListener {
	/**
	 * Database helper for every query and update in this class; onCreate obtains it before
	 * initData, which already queries through it.
	 */
	SalaryDbManager dbHelper;
	/**
	 * Preference store for first-visit flags, the subsidy red-dot flag and the expanded state of
	 * each collapsible section.
	 */
	PrefsStore preferences;
	private View backView; // 返回上层
	private Button backButton;
	private LinearLayout backBar;
	private TextView leftButton;
	private TextView rightButton;
	private TextView backText; // 返回上层

	private TextView allText; // 税后实发工资
	private TextView monthText; // 当月日期
	private RelativeLayout addItemControl; // 切换显示
	ImageView addItemArrow; // 下上图标
	LinearLayout addItemContent; // 切换显示的内容
	private RelativeLayout basicLayout; // 跳转基本工资
	private TextView basicText;
	private TextView basicTotalText;
	private TextView baiText;
	private TextView zhongText;
	private TextView yeText;
	private RelativeLayout overtimeLayout;
	private TextView overtimeText;
	private RelativeLayout arrangeLayout;
	private TextView arrangeText;
	private TextView arrangeWagesText; // 调休折算时薪
	private TextView arrangeHoursText; // 调休小时数
	private TextView summaryDataText; // 统计周期
	private RelativeLayout dedItemControl; // 切换显示 扣款项列表
	ImageView dedItemArrow; // 扣款项下上图标
	LinearLayout dedItemContent; // 切换显示 扣款项列表

	private RelativeLayout subControl; // 补贴列表切换
	private RewriteListView subList; // 补贴项列表
	LinearLayout subContent; // 切换显示 补贴项列表
	ImageView subArrow;
	ImageView socialArrow;
	private RelativeLayout socialControl; // 社保公积金切换
	private RewriteListView dedList; // 扣款项列表
	LinearLayout socialContent; // 切换显示 社保公积金及所得税
	private RelativeLayout socialLayout; // 跳转社保
	private TextView socialText;
	private RelativeLayout housingLayout; // 跳转公积金
	private TextView housingText;
	private TextView incomeText;
	private RelativeLayout thingsLayout; // 事假
	private RelativeLayout sickLayout; // 病假
	private RelativeLayout tiaoxiuLayout; // 调休跳转设置
	private RelativeLayout incomeLayout; // 跳转所得税
	private RelativeLayout subAddLayout; // 跳转补贴项
	private RelativeLayout dedAddLayout; // 跳转扣款项
	private ImageView subAddDot; // 补贴项跳转 红点提示
	ImageView tiaoxiuRedDot;
	ImageView thingsRedDot;
	ImageView sickRedDot;
	private TextView importDataText; // 导入上月数据至本月
	private TextView thingsText;
	private TextView sickText;
	private TextView tiaoxiuText;
	private TextView paidText;
	private TextView otherText;
	private TextView totalDaysText; // 总出勤天数
	private TextView totalHoursText; // 总出勤小时数
	private TextView totalMoneyText; // 出勤总金额
	private TextView totalWagesText; // 总工资
	private TextView totalSubText; // 总补贴
	private TextView totalDedText; // 总扣款
	private TextView totalSocialText; // 买五险一金+所得税

	/**
	 * Work type sent to detail screens as "account_book" or "curWorkTimeType" and passed to the
	 * tax, social, housing and rate queries; nothing in this class changes it from "1".
	 */
	String workTimeType = "1";

	private StatisticsWageData wageData;
	private RewriteListView summaryList;
	private StatisticsAdapter recordAdapter;
	private List<StatisticsRecordData> recordList;
	private StatisticsThingsData thingsData;
	/**
	 * Overtime hourly rate used to price rest-day hours. It is refreshed only for arrange types 0,
	 * 1, 3 and 4, so other types reuse the rate from the previous call, or 0 before any call.
	 */
	private float hourlyWage;
	private boolean isFirstSub;
	private com.alrario.gai.adapter.SubAddAdapter subAdapter;
	private DedAddAdapter dedAdapter;
	private BackupManager backupManager;

	private ViewPager pager;
	/**
	 * Margin that centres the tab cursor inside one third of the screen width; initData computes
	 * it before handing it to TabPageListener.
	 */
	private int cursorOffset = 0;
	private ImageView cursorImage;
	private int cursorWidth;
	private TextView text1Tab;
	private TextView text2Tab;
	private TextView text3Tab;
	private View summaryPage;
	private View twoPage;
	private View threePage;
	private List<View> pageViews;

	/**
	 * Value of the "from_circleView_statistic" intent extra; initData uses it to choose the
	 * starting page and where the cursor sits.
	 */
	String sourceTag = "";
	/**
	 * Expanded state of the four collapsible sections on the wage page; each starts true here, and
	 * each header click inverts it and stores it in preferences.
	 */
	boolean addExpanded = true;
	boolean dedExpanded = true;
	boolean subExpanded = true;
	boolean socialExpanded = true;

	/**
	 * Subsidy and deduction items for the shown month. Several methods replace these lists with
	 * new objects, so a list adapter shows the new data only after it is rebuilt around the new
	 * list.
	 */
	List<SubAdd> subAdds = new ArrayList<SubAdd>();
	List<DedAdd> dedAdds = new ArrayList<DedAdd>();

	/**
	 * Holds the pre-tax amount first, then that amount minus income tax, which is displayed and
	 * saved.
	 */
	private float netPay = 0; // 实发
	private float basicWage = 0; // 基本工资
	private float overtimeWage = 0; // 加班工资
	/**
	 * Value of rest-day hours, computed as hours times hourlyWage and taken off the overtime pay.
	 */
	private float arrangeWage = 0;
	private float socialFund = 0; // 社保
	private float housingFund = 0; // 公积金
	private float incomeTax = 0; // 所得税
	private float baseSalary = 0; // 基本工资
	private float overtimePay = 0; // 加班工资减调休
	private float grossPay = 0; // 薪水合计含加班工资
	/**
	 * Sum of all subsidy items, with shift subsidies priced as days times daily rate.
	 */
	private float subAddTotal = 0;
	/**
	 * Sum of all deduction items, with leave deductions priced as minutes over 60 times hourly
	 * rate.
	 */
	private float dedTotal = 0;
	private float socialTotal = 0; // 社保公积合计
	private float incomeTaxPaid = 0; // 实缴所得税
	float extraTotal = 0;

	int monthOffset = 0;//相对于当前时间的月份偏移量，0表示当月，-1表示上月，1表示下月，依此类推
	String monthRange = ""; // 获取当月日期
	String monthKey = ""; // 获取当月月份
	private String blankNote = "";
	/**
	 * Slice of monthRange from index 12 up to four characters before its end, set in
	 * loadMonthData.
	 */
	private String rangeEnd = "";
	/**
	 * The two ends of monthRange after splitting on "--", each in year-month-day form;
	 * updateShiftAndWage reads both, so loadMonthData must set them first.
	 */
	String[] dateRange; 

	/**
	 * 弹出删除项目确认框
	 */
	void showDeleteDialog(String item) {
		// On confirm, the item key goes to DataSummaryClearListener.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.show("删除项目", "是否需要删除本项目", "确定", "放弃",
				new DataSummaryClearListener(dataSummaryActivity.this, item));
	}

	/**
	 * The database and preference helpers are created before initViews and initData because
	 * initData writes a preference and queries through them. requestWindowFeature must run before
	 * setContentView, since Android rejects window features once the content is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = SalaryDbManager.getInstance(this);
		preferences = new PrefsStore();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_my_ot_sum);
		initViews();
		initData();
	}

	/**
	 * Looks up the activity's own views first. It then inflates the three page layouts without a
	 * parent, because initData hands them to the pager later. Their children are therefore found
	 * through each page view, not through the activity's findViewById.
	 */
	@Override
	protected final void initViews() {

		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_ot_sum_back);
		backBar = (LinearLayout) findViewById(R.id.btn_ot_sum_back_two);
		leftButton = (TextView) findViewById(R.id.ib_left);
		rightButton = (TextView) findViewById(R.id.ib_right);
		backText = (TextView) findViewById(R.id.tv_ot_sum_back);
		monthText = (TextView) findViewById(R.id.tv_month_str);
		text1Tab = (TextView) findViewById(R.id.jjb_my_ot_sum_text1);
		text2Tab = (TextView) findViewById(R.id.jjb_my_ot_sum_text2);
		text3Tab = (TextView) findViewById(R.id.jjb_my_ot_sum_text3);
		pager = (ViewPager) findViewById(R.id.vp_ot_sum);

		LayoutInflater inflater = getLayoutInflater();
		summaryPage = inflater.inflate(R.layout.jjb_my_ot_sum_one, null);
		twoPage = inflater.inflate(R.layout.jjb_my_ot_sum_two, null);
		threePage = inflater.inflate(R.layout.jjb_my_ot_sum_three, null);

		// The first inflated page holds the attendance totals and the record list.
		totalDaysText = (TextView) summaryPage.findViewById(R.id.tv_tt_days);
		totalHoursText = (TextView) summaryPage.findViewById(R.id.tv_tt_hours);
		totalMoneyText = (TextView) summaryPage.findViewById(R.id.tv_tt_money);
		summaryList = (RewriteListView) summaryPage.findViewById(R.id.lv_ot_sum);

		// The second inflated page holds the wage breakdown; initData places it last in the pager.
		allText = (TextView) twoPage.findViewById(R.id.tv_ot_sum_two_all);
		summaryDataText = (TextView) twoPage.findViewById(R.id.tv_summary_data);
		addItemControl = (RelativeLayout) twoPage
				.findViewById(R.id.rl_my_ot_sum_two_add_item_control);
		addItemArrow = (ImageView) twoPage
				.findViewById(R.id.iv_my_ot_sum_two_add_item_down_up);
		addItemContent = (LinearLayout) twoPage
				.findViewById(R.id.ll_my_ot_sum_two_add_item_controled);
		basicTotalText = (TextView) twoPage
				.findViewById(R.id.tv_ot_sum_two_basic_total);
		basicLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_my_ot_sum_two_basic);
		basicText = (TextView) twoPage.findViewById(R.id.tv_ot_sum_two_basic);
		overtimeLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_ot_sum_two_overtime);
		overtimeText = (TextView) twoPage
				.findViewById(R.id.tv_ot_sum_two_overtime);
		arrangeLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_ot_sum_two_arrange);
		arrangeText = (TextView) twoPage
				.findViewById(R.id.tv_ot_sum_two_arrange);
		arrangeWagesText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_arrange_hourly_wages);
		arrangeHoursText = (TextView) twoPage
				.findViewById(R.id.tv_ot_sum_two_arrange_hours);

		dedItemControl = (RelativeLayout) twoPage
				.findViewById(R.id.rl_my_ot_sum_two_ded_item_control);
		dedItemArrow = (ImageView) twoPage
				.findViewById(R.id.iv_my_ot_sum_two_ded_item_down_up);
		dedItemContent = (LinearLayout) twoPage
				.findViewById(R.id.ll_my_ot_sum_two_ded_item_controled);

		subContent = (LinearLayout) twoPage
				.findViewById(R.id.ll_my_ot_sum_two_sub_controll);
		socialContent = (LinearLayout) twoPage
				.findViewById(R.id.ll_my_ot_sum_two_total_social_controll);

		subArrow = (ImageView) twoPage
				.findViewById(R.id.iv_my_ot_sum_two_total_sub_down_up);
		socialArrow = (ImageView) twoPage
				.findViewById(R.id.iv_my_ot_sum_two_total_social_down_up);

		subControl = (RelativeLayout) twoPage
				.findViewById(R.id.rl_sum_two_sub_controll);
		socialControl = (RelativeLayout) twoPage
				.findViewById(R.id.rl_sum_two_total_social_controll);

		subList = (RewriteListView) twoPage
				.findViewById(R.id.lv_my_ot_sum_two_sub_list);
		dedList = (RewriteListView) twoPage
				.findViewById(R.id.lv_my_ot_sum_two_ded_list);
		socialLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_ot_sum_two_social);
		socialText = (TextView) twoPage.findViewById(R.id.tv_ot_sum_two_social);
		housingLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_ot_sum_two_housing);
		housingText = (TextView) twoPage
				.findViewById(R.id.tv_ot_sum_two_housing);
		incomeText = (TextView) twoPage.findViewById(R.id.tv_ot_sum_two_income);
		incomeLayout = (RelativeLayout) twoPage
				.findViewById(R.id.rl_ot_sum_two_income);
		subAddLayout = (RelativeLayout) twoPage.findViewById(R.id.rl_sub_add);
		dedAddLayout = (RelativeLayout) twoPage.findViewById(R.id.rl_ded_add);
		subAddDot = (ImageView) twoPage.findViewById(R.id.iv_sub_add_dot);

		importDataText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_import_data);
		totalWagesText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_total_wages);
		totalSubText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_total_sub);
		totalDedText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_total_ded);
		totalSocialText = (TextView) twoPage
				.findViewById(R.id.tv_my_ot_sum_two_total_social_fund);

		// The third inflated page holds the shift and leave counts; initData places it second in
		// the pager.
		baiText = (TextView) threePage.findViewById(R.id.tv_my_bai);
		zhongText = (TextView) threePage.findViewById(R.id.tv_my_zhong);
		yeText = (TextView) threePage.findViewById(R.id.tv_my_ye);
		tiaoxiuLayout = (RelativeLayout) threePage
				.findViewById(R.id.rl_my_ot_sum_three_tiaoxiu);
		thingsLayout = (RelativeLayout) threePage
				.findViewById(R.id.rl_my_ot_sum_three_things);
		sickLayout = (RelativeLayout) threePage
				.findViewById(R.id.rl_my_ot_sum_three_sick);
		tiaoxiuRedDot = (ImageView) threePage
				.findViewById(R.id.iv_ot_sum_three_tiaoxiu_red);
		thingsRedDot = (ImageView) threePage
				.findViewById(R.id.iv_ot_sum_three_things_red);
		sickRedDot = (ImageView) threePage
				.findViewById(R.id.iv_ot_sum_three_sick_red);
		thingsText = (TextView) threePage.findViewById(R.id.tv_ot_sum_three_things);
		sickText = (TextView) threePage.findViewById(R.id.tv_my_ot_sum_three_sick);
		tiaoxiuText = (TextView) threePage.findViewById(R.id.tv_my_ot_sum_three_tiaoxiu);
		paidText = (TextView) threePage.findViewById(R.id.tv_my_ot_sum_three_paid);
		otherText = (TextView) threePage.findViewById(R.id.tv_my_ot_sum_three_other);
	}

	/**
	 * 设置数据
	 */
	@Override
	protected final void initData() {
		// Records under "is_summary_set_1" that the summary screen has been opened.
		preferences.put("is_summary_set_1", 1);

		// Automatic backup is started every time this screen sets up its data.
		backupManager = new BackupManager(context);
		backupManager.startAutoBackup();

		sourceTag = this.getIntent().getStringExtra("from_circleView_statistic");

		cursorImage = (ImageView) findViewById(R.id.line_cursor);
		Bitmap bmpImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.jjb_detail_cursor);
		// The cursor width comes from the drawable's pixel width and the screen width from the
		// display metrics, so the centring below works in pixels.
		cursorWidth = bmpImage.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int fullWidth = dm.widthPixels;
		if (sourceTag.equalsIgnoreCase("from_circleView")) {
			// Example: a screen 1080 wide and a cursor 60 wide give (360 - 60) / 2 = 150 as the
			// offset. One tab step is 150 * 2 + 60 = 360, so the animation holds the cursor at
			// 720, in the third slot.
			cursorOffset = ((fullWidth / 3) - cursorWidth) / 2;
			int oneCursor = cursorOffset * 2 + cursorWidth;
			LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
					fullWidth / 3, 4);
			Animation animation = new TranslateAnimation(oneCursor * 2,
					oneCursor * 2, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			cursorImage.setLayoutParams(firstParams);
		} else if (sourceTag.equalsIgnoreCase("from_statistic")) {
			// Here the cursor stays in the first slot, shifted right by the same centring offset
			// through an image matrix instead of an animation.
			cursorOffset = ((fullWidth / 3) - cursorWidth) / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorOffset, 0);
			LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
					fullWidth / 3, 4);
			cursorImage.setLayoutParams(firstParams);
			cursorImage.setImageMatrix(matrix);
		}

		// Page order is records at index 0, shift and leave at index 1, wage breakdown at index 2.
		// That is why text3 is wired to index 1 and text2 to index 2 below.
		pageViews = new ArrayList<View>();
		pageViews.add(summaryPage);
		pageViews.add(threePage);
		pageViews.add(twoPage);

		text1Tab.setOnClickListener(new TabClickListener(0, pager));
		text3Tab.setOnClickListener(new TabClickListener(1, pager));
		text2Tab.setOnClickListener(new TabClickListener(2, pager));

		pager.setAdapter(new ViewPagerAdapter(pageViews));
		// The page listener gets the offset and width computed above to move the cursor, so both
		// must be set before this line; it is set before the page is chosen, so that the chosen tab is
		// the one highlighted.
		pager.setOnPageChangeListener(new TabPageListener(context, cursorOffset,

		cursorWidth, cursorImage, text1Tab, text2Tab, text3Tab));

		if (sourceTag.equalsIgnoreCase("from_circleView")) {
			// Index 2 is the wage page, matching the cursor placed in the third slot above.
			pager.setCurrentItem(2);
		} else if (sourceTag.equalsIgnoreCase("from_statistic")) {
			pager.setCurrentItem(0);
		}

		// Empty holders that loadMonthData later replaces with query results.
		recordList = new ArrayList<StatisticsRecordData>();
		thingsData = new StatisticsThingsData();
		wageData = new StatisticsWageData();

		// The adapters start over the current field lists; the item click and long-click listeners
		// receive this activity.
		subAdapter = new com.alrario.gai.adapter.SubAddAdapter(context, subAdds);
		subList.setAdapter(subAdapter);
		subList.setOnItemClickListener(new SubsidyItemClickListener(
				dataSummaryActivity.this));
		subList.setOnItemLongClickListener(new SubsidyItemLongClickListener(
				dataSummaryActivity.this));
		dedAdapter = new DedAddAdapter(context, dedAdds);
		dedList.setAdapter(dedAdapter);
		dedList.setOnItemClickListener(new DeductionItemClickListener(
				dataSummaryActivity.this));
		dedList.setOnItemLongClickListener(new DeductionItemLongClickListener(
				dataSummaryActivity.this));

		// Every back control, month button, row and section header routes to onClick, which
		// switches on the view id.
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backBar.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		tiaoxiuLayout.setOnClickListener(this);
		thingsLayout.setOnClickListener(this);
		sickLayout.setOnClickListener(this);
		basicLayout.setOnClickListener(this);
		overtimeLayout.setOnClickListener(this);
		arrangeLayout.setOnClickListener(this);
		socialLayout.setOnClickListener(this);
		housingLayout.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		subAddLayout.setOnClickListener(this);
		dedAddLayout.setOnClickListener(this);
		importDataText.setOnClickListener(this);
		addItemControl.setOnClickListener(this);
		dedItemControl.setOnClickListener(this);
		subControl.setOnClickListener(this);
		socialControl.setOnClickListener(this);

		// Sent as soon as setup finishes; onResume queues message 1 separately.
		handler.sendEmptyMessage(0);

	}

	/**
	 * Created by a field initializer, so it already exists when onCreate runs and initData sends
	 * to it.
	 */
	Handler handler = new DataSummaryRefreshHandler(this);
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate on first launch, so both messages go out then, message 1
		// half a second later; each return to this screen sends message 1 again after 500 ms.
		handler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * 点击返回、上下切换项月份
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_ot_sum_back:
		case R.id.btn_ot_sum_back_two: {
			finish();
			break;
		}
		// 切换上月
		case R.id.ib_left: {
			// Order matters: loadMonthData sets monthKey for the new offset before refreshItemLists
			// reads the item lists with it.
			monthOffset--;
			loadMonthData();
			refreshItemLists();
			break;
		}
		// 切换下月
		case R.id.ib_right: {
			monthOffset++;	
			loadMonthData();
			refreshItemLists();
			break;
		}
		// 扣款（将调休项数据传入调休页面）
		case R.id.rl_my_ot_sum_three_tiaoxiu: {
			// Clears the rest-day first-visit flag, then opens the same screen with the same
			// extras as the arrange row on the wage page.
			preferences.put("is_first_tiaoxiu", false);
			Intent intentArrange = new Intent();
			intentArrange.putExtra("txt", "arrange"); // 扣除类型
			intentArrange.putExtra("arrangetxt", arrangeWage); // 扣除总额
			intentArrange.putExtra("month", monthKey);
			intentArrange.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
			intentArrange.setClass(dataSummaryActivity.this,
					DataSummaryBasicOvertimeActivity.class);

			startActivity(intentArrange);
			break;
		}
		// 跳转事假页
		case R.id.rl_my_ot_sum_three_things: {
			// Marks the compassionate-leave deduction as checked for this month and reloads the
			// deduction list before searching it. The list adapter is rebuilt around the new list.
			dbHelper.updateItemChecked(1, "ded_compassionate_leave", monthKey);
			dedAdds = dbHelper.getDeductionItemsForPeriod(monthOffset, monthKey);
			dedAdapter = new DedAddAdapter(context, dedAdds);
			dedList.setAdapter(dedAdapter);
			Intent intent = new Intent();
			// Searches by item key. "position" is the index in the freshly loaded list. The value
			// sent is the stored item_value, not the minute-based amount updateShiftAndWage
			// computes.
			for (int i = 0; i < dedAdds.size(); i++) {
				if (dedAdds.get(i).item
						.equalsIgnoreCase("ded_compassionate_leave")) {
					preferences.put("is_first_things", false);
					preferences.get("is_first_com", false);
					float item_value = dedAdds.get(i).item_value;
					String item_name = dedAdds.get(i).item_name; // 扣款名称
					String item = dedAdds.get(i).item; // 扣除类型
					intent.putExtra("txt", "deduction"); // 扣除类型
					intent.putExtra("item_value", item_value); // 扣除总额
					intent.putExtra("position", i);
					intent.putExtra("item_name", item_name); // 扣款名称
					intent.putExtra("item", item); // 扣除类型
					intent.putExtra("month", monthKey);
					intent.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
					intent.putExtra("account_book", workTimeType);
					intent.setClass(dataSummaryActivity.this,
							DataSummaryShiftValuesActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
		// 跳转病假页
		case R.id.rl_my_ot_sum_three_sick: {
			// Same flow as the compassionate-leave row, using the sick-leave deduction key and
			// clearing "is_first_sick".
			dbHelper.updateItemChecked(1, "ded_sick_leave", monthKey);
			dedAdds = dbHelper.getDeductionItemsForPeriod(monthOffset, monthKey);
			dedAdapter = new DedAddAdapter(context, dedAdds);
			dedList.setAdapter(dedAdapter);
			Intent intent = new Intent();
			for (int i = 0; i < dedAdds.size(); i++) {
				if (dedAdds.get(i).item.equalsIgnoreCase("ded_sick_leave")) {
					preferences.put("is_first_sick", false);
					float item_value = dedAdds.get(i).item_value;
					String item_name = dedAdds.get(i).item_name; // 扣款名称
					String item = dedAdds.get(i).item; // 扣除类型
					intent.putExtra("txt", "deduction"); // 扣除类型
					intent.putExtra("item_value", item_value); // 扣除总额
					intent.putExtra("position", i);
					intent.putExtra("item_name", item_name); // 扣款名称
					intent.putExtra("item", item); // 扣除类型
					intent.putExtra("month", monthKey);
					intent.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
					intent.putExtra("account_book", workTimeType);
					intent.setClass(dataSummaryActivity.this,
							DataSummaryShiftValuesActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
		case R.id.rl_my_ot_sum_two_add_item_control: {
			// Collapsing fades the content out and shows the upward arrow; expanding fades it in
			// with the downward arrow. The new state is stored under "add_item_control".
			if (addExpanded == true) {
				addExpanded = false;
				ViewAnimator.fadeOut(addItemContent);
				addItemArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			} else {
				addExpanded = true;
				ViewAnimator.fadeIn(addItemContent);
				addItemArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			}
			preferences.put("add_item_control", addExpanded);
			break;
		}
		case R.id.rl_my_ot_sum_two_basic: {
			Intent intentBasic = new Intent();
			intentBasic.putExtra("txt", "basic"); // 扣除类型
			// Sends the basic wage from the last updateShiftAndWage, together with the month key
			// and the full date range string.
			intentBasic.putExtra("basictxt", basicWage); // 标准工资
			intentBasic.putExtra("month", monthKey);
			intentBasic.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
			intentBasic.setClass(dataSummaryActivity.this,
					DataSummaryBasicOvertimeActivity.class);
			startActivity(intentBasic);
			break;
		}
		case R.id.rl_ot_sum_two_overtime: {
			Intent intentBasic = new Intent();
			intentBasic.putExtra("txt", "overtime"); // 扣除类型
			// Unlike the basic row, this row also sends monthOffset as "cur_mon".
			intentBasic.putExtra("overtimetxt", overtimeWage); // 加班工资总额
			intentBasic.putExtra("month", monthKey);
			intentBasic.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
			intentBasic.putExtra("cur_mon", monthOffset);

			intentBasic.setClass(dataSummaryActivity.this,
					DataSummaryBasicOvertimeActivity.class);

			startActivity(intentBasic);
			break;
		}
		case R.id.rl_ot_sum_two_arrange: {
			Intent intentArrange = new Intent();
			intentArrange.putExtra("txt", "arrange"); // 扣除类型
			// Sends the rest-day value computed from hours times hourlyWage.
			intentArrange.putExtra("arrangetxt", arrangeWage); // 扣除总额
			intentArrange.putExtra("month", monthKey);
			intentArrange.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
			intentArrange.setClass(dataSummaryActivity.this,
					DataSummaryBasicOvertimeActivity.class);

			startActivity(intentArrange);
			break;
		}
		case R.id.rl_sum_two_sub_controll: {
			// Same toggle pattern for the subsidy list, stored under "sub_item_control".
			if (subExpanded == true) {
				subExpanded = false;
				ViewAnimator.fadeOut(subContent);
				subArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			} else {
				subExpanded = true;
				ViewAnimator.fadeIn(subContent);
				subArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			}
			preferences.put("sub_item_control", subExpanded);
			break;
		}
		// 添加补贴项
		case R.id.rl_sub_add: {
			// 第一次进入补贴项页则隐藏补贴项红点
			preferences.put("subIsFirst", false);
			Intent intent = new Intent();
			intent.putExtra("month", monthKey);
			intent.putExtra("curWorkTimeType", workTimeType);
			// "sub_ded_add" tells the shared add screen whether to add a subsidy ("sub_add") or a
			// deduction ("ded_add").
			intent.putExtra("sub_ded_add", "sub_add");
			intent.setClass(dataSummaryActivity.this,
					DataSummarySubDedAddActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_my_ot_sum_two_ded_item_control: {
			// Same toggle pattern for the deduction list, stored under "ded_item_control".
			if (dedExpanded == true) {
				dedExpanded = false;
				ViewAnimator.fadeOut(dedItemContent);
				dedItemArrow.setBackgroundResource(R.drawable.jjb_upward_red);

			} else {
				dedExpanded = true;
				ViewAnimator.fadeIn(dedItemContent);
				dedItemArrow.setBackgroundResource(R.drawable.jjb_downward_red);

			}
			preferences.put("ded_item_control", dedExpanded);
			break;
		}
		case R.id.rl_ded_add: {
			Intent intent = new Intent();
			intent.putExtra("month", monthKey);
			intent.putExtra("curWorkTimeType", workTimeType);
			intent.putExtra("sub_ded_add", "ded_add");
			intent.setClass(dataSummaryActivity.this,
					DataSummarySubDedAddActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_sum_two_total_social_controll: {
			// Same toggle pattern for the social, housing and tax block, stored under
			// "social_item_control".
			if (socialExpanded == true) {
				socialExpanded = false;
				ViewAnimator.fadeOut(socialContent);
				socialArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			} else {
				socialExpanded = true;
				ViewAnimator.fadeIn(socialContent);
				socialArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			}
			preferences.put("social_item_control", socialExpanded);
			break;
		}
		case R.id.rl_ot_sum_two_social: {
			// The shown text starts with the "-" that updateShiftAndWage prepends, so parsing from
			// index 1 recovers the amount; "-320.5" gives 320.5.
			String housingStr = socialText.getText().toString().trim();
			socialFund = Float.valueOf(housingStr.substring(1,
					socialText.getText().toString().trim().length()));
			Intent intentSocial = new Intent();
			intentSocial.putExtra("txt", "social"); // 扣除类型
			intentSocial.putExtra("month", monthKey);
			intentSocial.putExtra("account_book", workTimeType);
			// The base passed on is gross pay plus subsidies minus deductions, the same figure
			// updateShiftAndWage used for the social and housing amounts.
			intentSocial.putExtra("social_housing_salary_all", grossPay
					+ subAddTotal - dedTotal);
			intentSocial.setClass(dataSummaryActivity.this,
					DataSummarySocialHundingActivity.class);
			startActivity(intentSocial);

			break;
		}
		case R.id.rl_ot_sum_two_housing: {
			// Same parsing as the social row, applied to the housing text.
			String housingStr = housingText.getText().toString().trim();
			housingFund = Float.valueOf(housingStr.substring(1, housingText
					.getText().toString().trim().length()));
			Intent intentHousing = new Intent();
			intentHousing.putExtra("txt", "housing"); // 扣除类型
			intentHousing.putExtra("month", monthKey);
			intentHousing.putExtra("account_book", workTimeType);
			intentHousing.putExtra("social_housing_salary_all", grossPay
					+ subAddTotal - dedTotal);
			intentHousing.setClass(dataSummaryActivity.this,
					DataSummarySocialHundingActivity.class);

			startActivity(intentHousing);

			break;
		}
		case R.id.rl_ot_sum_two_income: {
			Intent intentIncome = new Intent();
			intentIncome.putExtra("txt", "income"); // 扣除类型
			// Sends incomeTax as the last updateShiftAndWage left it, either calculated or custom
			// depending on the month's tax setting.
			intentIncome.putExtra("incometxt", incomeTax); // 扣除总额
			intentIncome.putExtra("month", monthKey);
			intentIncome.putExtra("m_str", monthRange); // 导入当月数据查询年月字符串段
			intentIncome.putExtra("cur_mon", monthOffset);

			intentIncome.setClass(dataSummaryActivity.this,
					DataSummaryIncomeActivity.class);

			startActivity(intentIncome);

			break;
		}
		case R.id.tv_my_ot_sum_two_import_data: {
			// The result of hasSalaryData for the current offset and work type picks the dialog.
			// The confirm dialog passes the import to DataSummaryDeleteListener; the other dialog
			// only has an acknowledge button.
			boolean hasUpdate = dbHelper.hasSalaryData(monthOffset, workTimeType);
			if (hasUpdate) {
				ConfirmDialog confirmDialog = new ConfirmDialog(context);
				confirmDialog.show(
						"导入上月补贴、扣款项",
						"当上月设定过补贴扣款项时，可在本月导入上月设定",
						"确定", "放弃", new DataSummaryDeleteListener(dataSummaryActivity.this));
			} else {
				ConfirmDialog confirmDialog = new ConfirmDialog(context);
				confirmDialog.show(
						"上月未添加补贴、扣款项",
						"当上月设定过补贴扣款项时，可在本月导入上月设定",
						"知道了", "", new DataSummaryNoopListener(dataSummaryActivity.this));
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Turns monthOffset into the month's date range and refreshes everything that depends on it.
	 * When the range is null, only the month label changes, to the not-set text, and every other
	 * view keeps its earlier content.
	 */
	final void loadMonthData() {
		monthRange = dbHelper.getMonthDateRange(monthOffset);	
		if (monthRange != null) {
			// The range is two year-month-day dates joined by "--". The first seven characters
			// give the year-month key, and the first four give the year shown on the back label.
			monthKey = monthRange.substring(0, 7);
			String year = monthRange.substring(0, 4); // 当前年份
			dateRange = monthRange.split("--");
			String[] curStartMonth = dateRange[0].split("-");
			String[] curEndMonth = dateRange[1].split("-");
			// Both labels are built from the month and day parts: periodText as MM.dd-MM.dd for
			// the header, and summaryRange with 月 and 日 markers for the wage page.
			String periodText = curStartMonth[1] + "." + curStartMonth[2] + "-"
					+ curEndMonth[1] + "." + curEndMonth[2];
			String summaryRange = curStartMonth[1] + "月" + curStartMonth[2]
					+ "日-" + curEndMonth[1] + "月" + curEndMonth[2] + "日";
			rangeEnd = monthRange.substring(12, monthRange.length() - 4);
			// The monthly summary row is ensured and the checked flags are updated from overtime
			// data for the range before the item lists are queried.
			dbHelper.ensureMonthlySummary(monthKey);
			dbHelper.updateCheckedFlagsByOt(dateRange[0],
					dateRange[1], dateRange[0].substring(0, 7));
			subAdds = dbHelper.querySubAdds(dateRange[0],
					dateRange[1], monthKey);
			dedAdds = dbHelper.getDeductionItems(dateRange[0], dateRange[1], monthKey);
			// updateShiftAndWage reads dateRange, subAdds and dedAdds, so it must run after the
			// assignments above. The item list adapters are not rebuilt here; refreshItemLists
			// does that.
			updateShiftAndWage();
			
			monthText.setText(periodText);
			summaryDataText.setText(summaryRange);
			backText.setText(year);

			// Attendance records for the range replace the first page's list adapter.
			recordList = dbHelper.getStatisticsRecords(dateRange[0], dateRange[1]);
			recordAdapter = new StatisticsAdapter(context, recordList);
			summaryList.setAdapter(recordAdapter);
			
			DataOfMonWeek otSummary=dbHelper.getOtSummary(dateRange[0], dateRange[1], Month_Week.month);
			Log.i("dataSummaryActivity", "c_m.Days:"+otSummary.Days);
			// Days is turned into text before it is checked, so a null first shows as "null"; the
			// check below then replaces it with "0".
			totalDaysText.setText(otSummary.Days + "");
			totalHoursText.setText(otSummary.Hour == null ? "0" : NumberRounder.round(otSummary.Hour) + "");
			// Salary is truncated, not rounded, to two decimals: 123.456 becomes 12345 after the
			// int cast, then 123.45.
			totalMoneyText.setText(otSummary.Salary == null ? "0" : (int) (otSummary.Salary * 100) / 100.0F + "");
			
			if (otSummary.Days == null) {
				totalDaysText.setText("0");
			}
	
		} else {
			monthText.setText("工资未设置");
		}
		
	}

	/**
	 * Fills the shift and leave page, then prices each wage component for the month and writes the
	 * net pay back to the database. It needs monthKey, dateRange, subAdds and dedAdds from
	 * loadMonthData. If queryMonthlyWage returns null, only the counts and the red dot change.
	 */
	final void updateShiftAndWage() {

		thingsData = dbHelper.getStatisticsThings(monthKey,
				dateRange[0], dateRange[1]);
		
		// Each count shows "0" when the query leaves it null, and the stored text otherwise.
		if (thingsData.getShiftDay() == null) {
			baiText.setText("0");
		} else {
			baiText.setText(thingsData.getShiftDay());
		}

		if (thingsData.getShiftMid() == null) {
			zhongText.setText("0");
		} else {
			zhongText.setText(thingsData.getShiftMid());
		}

		if (thingsData.getShiftNight() == null) {
			yeText.setText("0");
		} else {
			yeText.setText(thingsData.getShiftNight());
		}

		if (thingsData.getLeaveThings() == null) {
			thingsText.setText("0");
		} else {
			thingsText.setText(thingsData.getLeaveThings());
		}

		if (thingsData.getLeaveSick() == null) {
			sickText.setText("0");
		} else {
			sickText.setText(thingsData.getLeaveSick());
		}

		if (thingsData.getLeaveTiaoxiu() == null) {
			tiaoxiuText.setText("0");
		} else {
			tiaoxiuText.setText(thingsData.getLeaveTiaoxiu());
		}

		if (thingsData.getLeavePaid() == null) {
			paidText.setText("0");
		} else {
			paidText.setText(thingsData.getLeavePaid());
		}

		if (thingsData.getLeaveOther() == null) {
			otherText.setText("0");
		} else {
			otherText.setText(thingsData.getLeaveOther() + "");
		}

		// The subsidy red dot stays visible until the add-subsidy row in onClick stores false
		// under "subIsFirst".
		isFirstSub = preferences.get("subIsFirst", true);
		if (isFirstSub) {
			subAddDot.setVisibility(View.VISIBLE);
		} else {
			subAddDot.setVisibility(View.INVISIBLE);
		}

		wageData = dbHelper.queryMonthlyWage(monthKey,
				dateRange[0], dateRange[1]);
		if (wageData != null) {
			basicWage = wageData.getBasicWage(); // 基本工资
			overtimeWage = wageData.getOvertimeWage();
			// Minutes become hours in float arithmetic; 90 minutes gives 1.5.
			float arrangeTimeNum = (float) wageData.getArrange_mins() / 60;
			int arrangeType = wageData.getArrange_type();

			// Only arrange types 0, 1, 3 and 4 fetch a rate and update the rate label; for any
			// other type, hourlyWage and its label keep their earlier values.
			if (arrangeType == 0 || arrangeType == 1 || arrangeType == 3
					|| arrangeType == 4) {
				hourlyWage = dbHelper.getOvertimeHourRate(
						monthKey, workTimeType, arrangeType);
				arrangeWagesText.setText(NumberRounder.round(hourlyWage) + "元/时");
			}

			arrangeHoursText.setText("" + NumberRounder.round(arrangeTimeNum));
			// With 1.5 hours at 20 per hour this gives 30, shown with a leading minus.
			arrangeWage = arrangeTimeNum * hourlyWage;
			arrangeText.setText("-" + NumberRounder.round(arrangeWage));
			basicText.setText(NumberRounder.round(basicWage) + "");
			overtimeText.setText(NumberRounder.round(overtimeWage) + "");
			float tempSubWage = 0;
			for (SubAdd index : subAdds) {
				// An empty or null day count or rate is written back onto the item as "0" or
				// "0.0", so the parses below get a number. The day count goes through
				// Integer.parseInt, so it must be a whole number.
				if (index.days == null || index.days.equalsIgnoreCase("")) {
					index.days = "0";
				}
				if (index.yuan_day == null
						|| index.yuan_day.equalsIgnoreCase("")) {
					index.yuan_day = "0.0";
				}

				// Day, night and middle shift subsidies are priced as days times daily rate, so 5
				// days at 30.0 gives 150. Every other subsidy adds its stored item_value.
				if (index.item_name.equalsIgnoreCase("白班补贴")) {
					float tempWage = Integer.parseInt(index.days);
					tempWage *= Float.parseFloat(index.yuan_day);
					tempSubWage += tempWage;
				} else if (index.item_name.equalsIgnoreCase("夜班补贴")) {
					float tempWage = Integer.parseInt(index.days);
					tempWage *= Float.parseFloat(index.yuan_day);
					tempSubWage += tempWage;
				} else if (index.item_name.equalsIgnoreCase("中班补贴")) {
					float tempWage = Integer.parseInt(index.days);
					tempWage *= Float.parseFloat(index.yuan_day);
					tempSubWage += tempWage;
				} else {
					tempSubWage += index.item_value;
				}
			}
			float tempDedWage = 0;
			for (DedAdd index : dedAdds) {
				// Minutes and hourly rate on deductions get the same empty-value handling.
				if (index.mins == null || index.mins.equalsIgnoreCase("")) {
					index.mins = "0";
				}
				if (index.yuan_hour == null
						|| index.yuan_hour.equalsIgnoreCase("")) {
					index.yuan_hour = "0.0";
				}
				// Compassionate and sick leave are priced as minutes over 60 times hourly rate, so
				// 120 minutes at 25.0 gives 50. Other deductions add item_value.
				if (index.item.equalsIgnoreCase("ded_compassionate_leave")) {
					float tempMins = Float.parseFloat(index.mins) / 60;
					tempMins *= Float.parseFloat(index.yuan_hour);
					tempDedWage += tempMins;
				} else if (index.item.equalsIgnoreCase("ded_sick_leave")) {
					float tempMins = Float.parseFloat(index.mins) / 60;
					tempMins *= Float.parseFloat(index.yuan_hour);
					tempDedWage += tempMins;
				} else {
					tempDedWage += index.item_value;
				}
			}
			// Gross pay is basic wage plus overtime less the rest-day value; 3000 + 800 - 30 =
			// 3770. The basic total label shows the same figure.
			baseSalary = basicWage;
			overtimePay = overtimeWage - arrangeWage;
			grossPay = baseSalary + overtimePay;
			subAddTotal = tempSubWage;
			dedTotal = tempDedWage;
			incomeTaxPaid = 0;
			float basicTotal = basicWage + overtimePay;
			float basicTotalRound = NumberRounder.round(basicTotal);
			basicTotalText.setText(String.valueOf(basicTotalRound));
			totalWagesText.setText(NumberRounder.round(grossPay) + "");
			totalSubText.setText(NumberRounder.round(subAddTotal) + "");
			totalDedText.setText("-" + NumberRounder.round(dedTotal) + "");
			// Social security and housing fund are both computed on gross pay plus subsidies minus
			// deductions; 3770 + 150 - 50 = 3870.
			socialFund = dbHelper.computeSocialSecurity(
					grossPay + subAddTotal - dedTotal, monthKey, workTimeType);
			// A zero or negative result is made non-negative by dropping the first character of
			// its string form: "-12.5" becomes 12.5, and "0.0" becomes ".0", which parses to 0.
			if (socialFund <= 0) {
				String temp = socialFund + "";
				String social = "";
				social = temp.substring(1, temp.length());
				socialFund = Float.parseFloat(social);
			}
			socialText.setText("-" + NumberRounder.round(socialFund));
			housingFund = dbHelper.getHousingFundValue(
					grossPay + subAddTotal - dedTotal, monthKey, workTimeType);
			if (housingFund <= 0) {
				String temp = housingFund + "";
				String housing = "";
				housing = temp.substring(1, temp.length());
				housingFund = Float.parseFloat(housing);
			}
			housingText.setText("-" + NumberRounder.round(housingFund));
			// This combined figure feeds the total label for the social, housing and tax block
			// below.
			socialTotal = socialFund + housingFund; // 社保公积合计

			// Pre-tax net pay; with the numbers above plus social 300 and housing 200, 3000 + 800
			// - 30 + 150 - 50 - 300 - 200 = 3370.
			netPay = basicWage + overtimeWage - arrangeWage + tempSubWage
					- tempDedWage - socialFund - housingFund;
			// 计算所得税
			incomeTax = TaxCalculator.calculateTax(netPay);

			// Setting 0 uses the calculated tax and shows "0.0" when it is not positive. Setting 1
			// replaces incomeTax with the custom value from the database. Either way the total
			// label shows social plus housing plus the tax counted as paid.
			int incomeTaxControl = dbHelper.getAutoGetIncome(monthKey);
			if (incomeTaxControl == 0) {
				if (incomeTax > 0) {
					incomeText.setText("-" + incomeTax);
					incomeTaxPaid = incomeTax;
					totalSocialText.setText(("-" + NumberRounder
							.round(socialTotal + incomeTaxPaid)));
				} else {
					incomeText.setText("0.0");
					incomeTaxPaid = 0;
					totalSocialText.setText(("-" + NumberRounder
							.round(socialTotal + incomeTaxPaid)));
				}
			} else if (incomeTaxControl == 1) {
				// 是否自定义所得税
				incomeTax = dbHelper.getTax(monthKey, workTimeType);
				incomeText.setText("-" + incomeTax);
				incomeTaxPaid = incomeTax;
				totalSocialText
						.setText(("-" + NumberRounder.round(socialTotal
								+ incomeTaxPaid)));
			}
			// incomeTax is taken off the pre-tax amount, and the result is both shown with a
			// currency sign and saved for this month and work type.
			netPay = netPay - incomeTax;
			allText.setText("￥" + NumberRounder.round(netPay));
			dbHelper.updateAllSalary(netPay, monthKey, workTimeType);

		}
	}

	/**
	 * The lists are replaced with new objects, so the adapters are rebuilt around them; the
	 * adapters from initData still hold the earlier lists. This reads monthKey, so it must be
	 * called after loadMonthData.
	 */
	final void refreshItemLists() {
		// Subsidies are reloaded with the offset-based query, whereas loadMonthData uses the
		// date-range query.
		subAdds = dbHelper.getSubItems(monthOffset, monthKey);
		subAdapter = new com.alrario.gai.adapter.SubAddAdapter(context, subAdds);
		subList.setAdapter(subAdapter);
		// Deductions use the same period query as the leave rows in onClick.
		dedAdds = dbHelper.getDeductionItemsForPeriod(monthOffset, monthKey);
		dedAdapter = new DedAddAdapter(context, dedAdds);
		dedList.setAdapter(dedAdapter);
	}
	
}
