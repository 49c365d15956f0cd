package com.alrario.gai.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.entity.SalaryBillItem;
import com.alrario.gai.sync.BackupRestoreTest;
import com.alrario.gai.user_info.User_Center_SelectImageActivity;
import com.alrario.gai.util.DateUtil;
import com.dalvario.forum.SearchCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SalaryBillTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Salary bill from the settings: city, factory and position, then last month's pay, kept and compared in the PK. */
	@Test
	public void billWithFactoryPositionAndPk() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.rl_jjb_calendar_salary_slip).performClick();
		SearchFactoryActivity factory = Robolectric.buildActivity(SearchFactoryActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();

		// The city from the city list (its rows answer 1001 with the name and code).
		factory.titleView.performClick();
		ShadowActivity.IntentForResult city = shadowOf(factory).getNextStartedActivityForResult();
		assertEquals(SearchCityActivity.class.getName(), city.intent.getComponent().getClassName());
		shadowOf(factory).receiveResult(city.intent, 1001, new Intent().putExtra("name", "深圳").putExtra("code", "340"));
		assertEquals("深圳", factory.titleView.getText().toString());

		// A factory not found is created by its name, then the position.
		factory.searchEdit.setText("富士康");
		factory.findViewById(R.id.rl_search_factory_result_create).performClick();
		CreatePositionNameAcitivty position = Robolectric.buildActivity(CreatePositionNameAcitivty.class,
				shadowOf(factory).getNextStartedActivity()).setup().get();
		((EditText) position.findViewById(R.id.et_search_position_name_txt)).setText("普工");
		position.findViewById(R.id.rl_search_position_name_result_create).performClick();
		BackupRestoreTest.await(position::isFinishing);

		// The bill list opens on last month's bill, which the editor fills from the choices.
		SalaryBillActivity bills = Robolectric.buildActivity(SalaryBillActivity.class,
				shadowOf(position).getNextStartedActivity()).setup().get();
		ListView months = (ListView) bills.findViewById(R.id.lv_salary_bill_list);
		View row = months.getAdapter().getView(0, null, months);
		assertEquals("+ 添加实发工资", ((TextView) row.findViewById(R.id.tv_salary_bill_one_item_money)).getText().toString());
		row.findViewById(R.id.ll_salary_bill_one_item_money).performClick();
		Intent edit = shadowOf(bills).getNextStartedActivity();
		int year = edit.getIntExtra("year", 0);
		int month = edit.getIntExtra("month", 0);
		assertEquals((Integer.parseInt(DateUtil.currentMonth()) + 10) % 12 + 1, month); // last month, December in January
		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();
		assertEquals("富士康", text(info, R.id.tv_salary_bill_info_create_company));
		assertEquals("深圳", text(info, R.id.tv_salary_bill_info_create_city));
		assertEquals("普工", text(info, R.id.tv_salary_bill_info_create_position));

		info.findViewById(R.id.et_salary_bill_info_create_money).performClick();
		View keys = info.findViewById(R.id.kbn_salary_bill_info_create);
		for (int k : new int[] { R.id.row_02, R.id.row_10, R.id.row_21, R.id.row_31, R.id.btn_confirm }) {
			keys.findViewById(k).performClick();
		}
		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();

		SalaryBillItem saved = new SalaryBillDao(info).getBill(year, year, month, month);
		assertEquals("3480", saved.money);
		assertEquals("富士康", saved.company);
		assertEquals("深圳", saved.city);
		assertEquals(340, saved.citycode);

		// A new pay goes to the PK, which shows the share of the bills kept for the bill's month (others': 2000, 5000) it beats.
		for (String money : new String[] { "2000", "5000" }) {
			com.dalvario.forum.CommunityServer.callJson("index.php", "{\"action\":1008,\"uid\":\"other" + money
					+ "\",\"list\":[{\"year\":\"" + year + "\",\"month\":\"" + month
					+ "\",\"money\":\"" + money + "\"}]}");
		}
		Activity pk = Robolectric.buildActivity(SalaryBillPKActivity.class, shadowOf(info).getNextStartedActivity())
				.setup().get();
		assertEquals("3480", text(pk, R.id.tv_salary_bill_pk_money));
		BackupRestoreTest.await(() -> text(pk, R.id.tv_salary_bill_pk_percent).equals("50%"));

		bills = Robolectric.buildActivity(SalaryBillActivity.class).setup().get();
		assertEquals("3480.0", text(bills, R.id.tv_salary_bill_all_1));

		// The factory created by its name is found by a part of it.
		SearchFactoryActivity again = Robolectric.buildActivity(SearchFactoryActivity.class).setup().get();
		again.searchEdit.setText("富士");
		BackupRestoreTest.await(() -> again.factories.size() == 1 && "富士康".equals(again.factories.get(0).name));
	}

	/** The bill list opened and its first month's (last month's) pay tapped: the editor's intent that starts. */
	private static Intent lastMonthsBillEdit() {
		SalaryBillActivity bills = Robolectric.buildActivity(SalaryBillActivity.class).setup().get();
		ListView months = (ListView) bills.findViewById(R.id.lv_salary_bill_list);
		months.getAdapter().getView(0, null, months).findViewById(R.id.ll_salary_bill_one_item_money).performClick();
		return shadowOf(bills).getNextStartedActivity();
	}

	/** Sets the app's today (DateUtil's) to the day given and answers the one it had, to be put back. */
	static Object setToday(Object day) throws Exception {
		java.lang.reflect.Field now = DateUtil.class.getDeclaredField("now");
		now.setAccessible(true);
		Object was = now.get(null);
		now.set(null, day);
		return was;
	}

	/** In January the bill list opens on last December's bill; its editor shows that month, keeps the pay under it and compares it in the PK. */
	@Test
	public void januaryBillIsLastDecembers() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		Object was = setToday(new java.util.GregorianCalendar(2030, java.util.Calendar.JANUARY, 15).getTime());
		try {
			SalaryBillActivity bills = Robolectric.buildActivity(SalaryBillActivity.class).setup().get();
			ListView months = (ListView) bills.findViewById(R.id.lv_salary_bill_list);
			View row = months.getAdapter().getView(0, null, months);
			assertEquals("12月", ((TextView) row.findViewById(R.id.tv_salary_bill_one_item_month)).getText().toString());
			row.findViewById(R.id.ll_salary_bill_one_item_money).performClick();
			Intent edit = shadowOf(bills).getNextStartedActivity();
			assertEquals(2029, edit.getIntExtra("year", 0));
			assertEquals(12, edit.getIntExtra("month", 0));

			CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();
			assertEquals("2029年12月", text(info, R.id.tv_salary_bill_info_creat_title));
			info.findViewById(R.id.et_salary_bill_info_create_money).performClick();
			View keys = info.findViewById(R.id.kbn_salary_bill_info_create);
			for (int k : new int[] { R.id.row_02, R.id.row_10, R.id.row_21, R.id.row_31, R.id.btn_confirm }) {
				keys.findViewById(k).performClick();
			}
			info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();
			assertEquals("3480", new SalaryBillDao(info).getBill(2029, 2029, 12, 12).money);
			assertEquals(SalaryBillPKActivity.class.getName(),
					shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		} finally {
			setToday(was);
		}
	}

	/** With a pay day later than today, last month's bill gives as its 估算 the take-home pay the summary shows for the period in its 考勤周期 line. */
	@Test
	public void estimateIsThePayOfTheBillsPeriod() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		// Pay 3480 a month, the pay day the day after today (the settings offer up to the 28th).
		Activity pay = Robolectric.buildActivity(com.alrario.activity.userDataSetActivity.class).setup().get();
		com.alrario.activity.userDataSetActivityTest.enterBasicPay(pay);
		Activity day = Robolectric.buildActivity(com.alrario.activity.SalaryDayFromToActivity.class,
				shadowOf(pay).getNextStartedActivity()).setup().get();
		((com.alrario.gai.wheel.widget.WheelView) day.findViewById(R.id.day_wheel))
				.setCurrentItem(Math.min(27, Integer.parseInt(DateUtil.today().substring(8))));
		day.findViewById(R.id.button_cycle_confirm).performClick();
		// Overtime today, in this period only.
		com.alrario.gai.calender.HourPick.save(new Intent(pay, com.alrario.gai.calender.Hour_select.class)
				.putExtra("type", "overtime").putExtra("txt_date", DateUtil.today()), "2");

		// The summary of this period, then of the one before.
		Activity summary = Robolectric.buildActivity(com.alrario.activity.dataSummaryActivity.class,
				new Intent().putExtra("from_circleView_statistic", "from_statistic")).setup().get();
		summary.findViewById(R.id.jjb_my_ot_sum_text2).performClick(); // its pay page
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		summary.findViewById(R.id.ib_left).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		String period = text(summary, R.id.tv_month_str);
		String takeHome = text(summary, R.id.tv_ot_sum_two_all).substring(1);

		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class,
				lastMonthsBillEdit()).setup().get();
		info.findViewById(R.id.et_salary_bill_info_create_money).performClick();
		View keys = info.findViewById(R.id.kbn_salary_bill_info_create);
		for (int k : new int[] { R.id.row_02, R.id.row_10, R.id.row_21, R.id.row_31, R.id.btn_confirm }) {
			keys.findViewById(k).performClick();
		}
		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();

		SalaryBillActivity bills = Robolectric.buildActivity(SalaryBillActivity.class).setup().get();
		ListView months = (ListView) bills.findViewById(R.id.lv_salary_bill_list);
		View row = months.getAdapter().getView(0, null, months);
		assertEquals("考勤周期:" + period, text(info, R.id.tv_salary_bill_info_creat_month_cycle));
		assertEquals(Float.parseFloat(takeHome), Float.parseFloat(((TextView) row.findViewById(R.id.tv_salary_bill_one_item_estimate))
				.getText().toString()), 0.01f);
	}

	/** On the bill editor the factory and the position are changed through their own searches; the bill keeps the new ones. */
	@Test
	public void editorChangesFactoryAndPosition() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		int year = Integer.parseInt(DateUtil.currentYear());
		int month = Integer.parseInt(DateUtil.currentMonth()) - 1;
		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class,
				new Intent().putExtra("year", year).putExtra("month", month)).setup().get();

		info.findViewById(R.id.rl_salary_bill_info_creat_company).performClick();
		ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
		Activity factory = Robolectric.buildActivity(TwoSearchFactoryActivity.class, open.intent).setup().get();
		((EditText) factory.findViewById(R.id.et_search_factory_edit)).setText("华为");
		factory.findViewById(R.id.rl_search_factory_result_create).performClick();
		BackupRestoreTest.await(factory::isFinishing);
		shadowOf(info).receiveResult(open.intent, shadowOf(factory).getResultCode(), shadowOf(factory).getResultIntent());
		assertEquals("华为", text(info, R.id.tv_salary_bill_info_create_company));

		info.findViewById(R.id.rl_salary_bill_info_creat_position).performClick();
		open = shadowOf(info).getNextStartedActivityForResult();
		Activity position = Robolectric.buildActivity(TwoCreatePositionNameAcitivty.class, open.intent).setup().get();
		((EditText) position.findViewById(R.id.et_search_position_name_txt)).setText("技工");
		position.findViewById(R.id.rl_search_position_name_result_create).performClick();
		BackupRestoreTest.await(position::isFinishing);
		shadowOf(info).receiveResult(open.intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
		assertEquals("技工", text(info, R.id.tv_salary_bill_info_create_position));

		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();
		SalaryBillItem saved = new SalaryBillDao(info).getBill(year, year, month, month);
		assertEquals("华为", saved.company);
		assertEquals("技工", saved.position);
	}

	/** A position created by its name is saved on the server's reply and opens one bill list. */
	@Test
	public void createdPositionOpensOneBillList() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		CreatePositionNameAcitivty position = Robolectric.buildActivity(CreatePositionNameAcitivty.class).setup().get();
		BackupRestoreTest.await(() -> position.progressBar.getVisibility() == View.INVISIBLE);
		((EditText) position.findViewById(R.id.et_search_position_name_txt)).setText("普工");
		position.findViewById(R.id.rl_search_position_name_result_create).performClick();
		BackupRestoreTest.await(() -> position.progressBar.getVisibility() == View.INVISIBLE);
		assertEquals(SalaryBillActivity.class.getName(),
				shadowOf(position).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(position).getNextStartedActivity());
	}

	/** A new position typed on the bill editor's search goes back with the pid the server's reply gives, not the old one. */
	@Test
	public void newPositionGoesBackWithTheRepliedPid() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		TwoCreatePositionNameAcitivty position = Robolectric.buildActivity(TwoCreatePositionNameAcitivty.class,
				new Intent().putExtra("position_name", "普工").putExtra("pid", "7")).setup().get();
		((EditText) position.findViewById(R.id.et_search_position_name_txt)).setText("技工");
		position.findViewById(R.id.rl_search_position_name_result_create).performClick();
		BackupRestoreTest.await(position::isFinishing);
		assertEquals("技工", shadowOf(position).getResultIntent().getStringExtra("position_name"));
		String pid = shadowOf(position).getResultIntent().getStringExtra("pid");
		assertNotEquals("7", pid);
		assertNotEquals("0", pid);
	}

	/** A new company typed on the bill editor's factory search goes back with the cid the server's reply gives, not the old one. */
	@Test
	public void newCompanyGoesBackWithTheRepliedCid() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		TwoSearchFactoryActivity factory = Robolectric.buildActivity(TwoSearchFactoryActivity.class, new Intent()
				.putExtra("company_name", "富士康").putExtra("cid", "7").putExtra("citycode", "")).setup().get();
		((EditText) factory.findViewById(R.id.et_search_factory_edit)).setText("比亚迪");
		factory.findViewById(R.id.rl_search_factory_result_create).performClick();
		BackupRestoreTest.await(factory::isFinishing);
		assertEquals("比亚迪", shadowOf(factory).getResultIntent().getStringExtra("company_name"));
		String cid = shadowOf(factory).getResultIntent().getStringExtra("cid");
		assertNotEquals("7", cid);
		assertNotEquals("", cid);
	}

	/** 工资条快拍 on last month's bill, a picture from the album: the saved bill keeps it, and its editor shows it again. */
	@Test
	public void snapPictureIsKeptWithTheBill() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		Intent edit = lastMonthsBillEdit();
		int year = edit.getIntExtra("year", 0);
		int month = edit.getIntExtra("month", 0);
		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();

		info.findViewById(R.id.rl_salary_bill_info_creat_snap).performClick();
		ShadowActivity.IntentForResult select = shadowOf(info).getNextStartedActivityForResult();
		User_Center_SelectImageActivity source = Robolectric.buildActivity(User_Center_SelectImageActivity.class,
				select.intent).setup().get();
		source.findViewById(R.id.select_pic).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(source).getNextStartedActivityForResult();
		java.io.File picture = new java.io.File(source.getCacheDir(), "payslip.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(source).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(picture)));
		shadowOf(info).receiveResult(select.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();

		assertEquals(picture.getPath(), new SalaryBillDao(info).getBill(year, year, month, month).image);
		Activity again = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();
		assertEquals(picture.getPath(), text(again, R.id.tv_salary_bill_info_create_snap_imagePath));
	}

	/** Alone with a month's bill, a user who raises it from 3480 to 4000 beats no one: his earlier bill is not another's. */
	@Test
	public void pkLeavesOutTheUsersOwnEarlierBill() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		// A month no other test keeps a bill for.
		Object was = setToday(new java.util.GregorianCalendar(2031, java.util.Calendar.JULY, 15).getTime());
		try {
			Activity pk = null;
			for (int[] keys : new int[][] { { R.id.row_02, R.id.row_10, R.id.row_21, R.id.row_31 },
					{ R.id.row_10, R.id.row_31, R.id.row_31, R.id.row_31 } }) {
				CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class,
						lastMonthsBillEdit()).setup().get();
				info.findViewById(R.id.et_salary_bill_info_create_money).performClick();
				View pad = info.findViewById(R.id.kbn_salary_bill_info_create);
				pad.findViewById(R.id.btn_clear).performClick();
				for (int k : keys) {
					pad.findViewById(k).performClick();
				}
				pad.findViewById(R.id.btn_confirm).performClick();
				info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();
				Activity shown = Robolectric.buildActivity(SalaryBillPKActivity.class,
						shadowOf(info).getNextStartedActivity()).setup().get();
				BackupRestoreTest.await(() -> text(shown, R.id.tv_salary_bill_pk_percent).endsWith("%"));
				pk = shown;
			}
			assertEquals("4000", text(pk, R.id.tv_salary_bill_pk_money));
			assertEquals("0%", text(pk, R.id.tv_salary_bill_pk_percent));
		} finally {
			setToday(was);
		}
	}

	/** A pay typed 0 . 5 on the bill's keypad is kept as 0.5, not as 5. */
	@Test
	public void payTypedFromZeroKeepsItsFraction() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		Intent edit = lastMonthsBillEdit();
		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();
		info.findViewById(R.id.et_salary_bill_info_create_money).performClick();
		View pad = info.findViewById(R.id.kbn_salary_bill_info_create);
		for (int k : new int[] { R.id.btn_clear, R.id.row_31, R.id.row_30, R.id.row_11, R.id.btn_confirm }) {
			pad.findViewById(k).performClick();
		}
		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();
		int year = edit.getIntExtra("year", 0), month = edit.getIntExtra("month", 0);
		assertEquals("0.5", new SalaryBillDao(info).getBill(year, year, month, month).money);
	}

	/** Where the factory search finds no city for the phone, its title keeps the city shown (Beijing), the user is told so, and the factory and the bill keep that city. */
	@Test
	public void factorySearchWithNoCityFoundKeepsTheCityShown() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		SearchFactoryActivity factory = Robolectric.buildActivity(SearchFactoryActivity.class).setup().get();
		BackupRestoreTest.await(() -> factory.locationReady);
		assertEquals("北京", factory.titleView.getText().toString());
		assertEquals("系统无法定位您的城市，将默认为北京，是否需要切换到其他城市", factory.locationPrompt);
		factory.searchEdit.setText("富士康");
		factory.findViewById(R.id.rl_search_factory_result_create).performClick();

		// Last month's bill, its factory changed on the editor's own search: the city stays.
		Intent edit = lastMonthsBillEdit();
		CreateSalaryBillInfoActitivy info = Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, edit).setup().get();
		assertEquals("北京", text(info, R.id.tv_salary_bill_info_create_city));
		info.findViewById(R.id.rl_salary_bill_info_creat_company).performClick();
		ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
		TwoSearchFactoryActivity search = Robolectric.buildActivity(TwoSearchFactoryActivity.class, open.intent).setup().get();
		BackupRestoreTest.await(() -> search.locationReady);
		assertEquals("北京", text(search, R.id.tv_search_factory_list_title));
		((EditText) search.findViewById(R.id.et_search_factory_edit)).setText("华为");
		search.findViewById(R.id.rl_search_factory_result_create).performClick();
		BackupRestoreTest.await(search::isFinishing);
		shadowOf(info).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		info.findViewById(R.id.btn_salary_bill_info_create_save).performClick();
		int year = edit.getIntExtra("year", 0), month = edit.getIntExtra("month", 0);
		assertEquals("北京", new SalaryBillDao(info).getBill(year, year, month, month).city);
	}
}
