package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.gai.calender.CalenderActivityTest;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.entity.DedAdd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataSummarySubDedAddActivityTest {

	static DedAdd item(SalaryDbManager db, String month, String key) {
		for (DedAdd d : db.queryDedItems(month, "1")) {
			if (d.item.equals(key)) {
				return d;
			}
		}
		return null;
	}

	/** This period's month, its summary made and given a base pay of 3000 typed by hand (not taken from the settings). */
	private static String monthPaid3000(SalaryDbManager db) {
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		db.setAutoGetBase(month, 0);
		db.updateBaseSalary(month, 3000f);
		return month;
	}

	/** A deduction item added on the summary, given an amount, renamed and deleted: the take-home pay follows. */
	@Test
	public void deductionItemAddedEditedAndDeleted() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = monthPaid3000(db);
		float pay = db.calculateNetPay(month, "1");

		ActivityController<dataSummaryActivity> summaryController = Robolectric.buildActivity(dataSummaryActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), dataSummaryActivity.class)
						.putExtra("from_circleView_statistic", "from_statistic")).setup();
		dataSummaryActivity summary = summaryController.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The pay tab, its "+ deduction", then "add one" with its name.
		summary.findViewById(R.id.jjb_my_ot_sum_text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		summary.findViewById(R.id.rl_ded_add).performClick();
		ActivityController<DataSummarySubDedAddActivity> listController = Robolectric.buildActivity(
				DataSummarySubDedAddActivity.class, shadowOf(summary).getNextStartedActivity()).setup();
		DataSummarySubDedAddActivity list = listController.get();
		list.findViewById(R.id.rl_lv_my_ot_sum_two_sub_add_one).performClick();
		Activity addOne = Robolectric.buildActivity(DataSummarySubDedAddOneActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) addOne.findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt)).setText("罚款");
		addOne.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok).performClick();
		assertEquals("罚款", item(db, month, "ded_item1").item_name);
		listController.pause().resume();
		list.findViewById(R.id.tv_my_ot_sum_two_sub_add_ok).performClick();
		assertEquals(1, item(db, month, "ded_item1").is_checked);

		// Back on the summary the item is listed; its amount is typed on the values screen.
		summaryController.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView deductions = (ListView) summary.findViewById(R.id.lv_my_ot_sum_two_ded_list);
		int row = -1;
		for (int i = 0; i < summary.dedAdds.size(); i++) {
			if ("ded_item1".equals(summary.dedAdds.get(i).item)) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		deductions.performItemClick(null, row, row);
		Activity amount = Robolectric.buildActivity(DataSummarySetValuesActivity.class,
				shadowOf(summary).getNextStartedActivity()).setup().get();
		DataSummaryIncomeActivityTest.press(amount, R.id.kbn_my_ot_sum_set_values, R.id.btn_clear, R.id.row_00,
				R.id.row_31, R.id.row_31, R.id.btn_confirm);
		assertEquals(pay - 100f, db.calculateNetPay(month, "1"), 0.01f);

		// Renamed from the items list.
		list = Robolectric.buildActivity(DataSummarySubDedAddActivity.class, new android.content.Intent()
				.putExtra("month", month).putExtra("curWorkTimeType", "1").putExtra("sub_ded_add", "ded_add"))
				.setup().get();
		ListView items = (ListView) list.findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
		for (int i = 0; i < list.dedAddList.size(); i++) {
			if ("ded_item1".equals(list.dedAddList.get(i).item)) {
				items.getAdapter().getView(i, null, items).findViewById(R.id.rl_my_ot_sum_two_ded_sub_add_item)
						.performClick();
			}
		}
		Activity rename = Robolectric.buildActivity(DataSummarySubDedAddOneActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		((EditText) rename.findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt)).setText("迟到罚款");
		rename.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok).performClick();
		assertEquals("迟到罚款", item(db, month, "ded_item1").item_name);

		// A long press on the summary deletes it; the pay is whole again.
		summaryController.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		deductions.getOnItemLongClickListener().onItemLongClick(deductions, null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CalenderActivityTest.clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, item(db, month, "ded_item1").is_checked);
		assertEquals(pay, db.calculateNetPay(month, "1"), 0.01f);
	}

	/** A summary row first shown for an item priced by the hour or the day, then reused for an item of a plain amount, shows no hours or days. */
	@Test
	public void aRowReusedForAPlainItemShowsNoHoursOrDays() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		ListView parent = new ListView(app);
		DedAdd leave = new DedAdd();
		leave.item = "ded_compassionate_leave";
		leave.item_name = "事假";
		leave.mins = "120";
		leave.yuan_hour = "20";
		DedAdd canteen = new DedAdd();
		canteen.item = "ded_canteen";
		canteen.item_name = "食堂消费";
		canteen.item_value = 50f;
		android.widget.BaseAdapter deductions = new com.alrario.gai.adapter.DedAddAdapter(app, java.util.Arrays.asList(leave, canteen));
		View row = deductions.getView(1, deductions.getView(0, null, parent), parent);
		assertEquals("-50.0", ((TextView) row.findViewById(R.id.tv_ot_sum_two_sub_item_value)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.tv_ot_sum_two_sub_item_day_values).getVisibility());

		com.alrario.gai.entity.SubAdd dayShift = new com.alrario.gai.entity.SubAdd();
		dayShift.item_name = "白班补贴";
		dayShift.yuan_day = "30";
		dayShift.days = "4";
		com.alrario.gai.entity.SubAdd food = new com.alrario.gai.entity.SubAdd();
		food.item_name = "餐补";
		food.item_value = 200f;
		android.widget.BaseAdapter subsidies = new com.alrario.gai.adapter.SubAddAdapter(app, java.util.Arrays.asList(dayShift, food));
		row = subsidies.getView(1, subsidies.getView(0, null, parent), parent);
		assertEquals(View.GONE, row.findViewById(R.id.tv_ot_sum_two_sub_item_day_values).getVisibility());
	}

	/** A deduction's amount typed 0 . 5 on its values screen is kept as 0.5, not as 5. */
	@Test
	public void amountTypedFromZeroKeepsItsFraction() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = monthPaid3000(db);
		db.updateItemChecked(1, "ded_canteen", month);
		float pay = db.calculateNetPay(month, "1");
		Activity amount = Robolectric.buildActivity(DataSummarySetValuesActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), DataSummarySetValuesActivity.class)
						.putExtra("txt", "deduction").putExtra("item", "ded_canteen").putExtra("item_name", "食堂消费")
						.putExtra("month", month).putExtra("account_book", "1")).setup().get();
		DataSummaryIncomeActivityTest.press(amount, R.id.kbn_my_ot_sum_set_values, R.id.btn_clear, R.id.row_31,
				R.id.row_30, R.id.row_11, R.id.btn_confirm);
		assertEquals(pay - 0.5f, db.calculateNetPay(month, "1"), 0.01f);
	}
}
