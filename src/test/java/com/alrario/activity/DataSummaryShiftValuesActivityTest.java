package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSummaryShiftValuesActivityTest {

	/** The day-shift allowance typed on the shift screen is the month's yuan per day, read back whole when reopened. */
	@Test
	public void dayShiftAllowanceIsSaved() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		db.ensureMonthlySummary("2026-11");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryShiftValuesActivity.class)
				.putExtra("txt", "subsidies").putExtra("item", "sub_day_shift").putExtra("item_name", "白班补贴")
				.putExtra("month", "2026-11").putExtra("m_str", "2026-11-01--2026-11-30")
				.putExtra("account_book", "1");
		Activity a = Robolectric.buildActivity(DataSummaryShiftValuesActivity.class, intent).setup().get();

		DataSummaryIncomeActivityTest.press(a, R.id.kbn_my_ot_sum_two_shift, R.id.btn_clear, R.id.row_00,
				R.id.row_01, R.id.row_30, R.id.row_11, R.id.btn_confirm);

		assertEquals(12.5f, db.getSubDayShiftYuanDay("2026-11", "1"), 0.001f);
		assertTrue(a.isFinishing());
		// Reopened, it shows 12.5, and confirming with no typing keeps it.
		Activity again = Robolectric.buildActivity(DataSummaryShiftValuesActivity.class, intent).setup().get();
		assertEquals("12.5", ((android.widget.TextView) again.findViewById(R.id.tv_ot_sum_two_shift_manual_num)).getText().toString());
		DataSummaryIncomeActivityTest.press(again, R.id.kbn_my_ot_sum_two_shift, R.id.btn_confirm);
		assertEquals(12.5f, db.getSubDayShiftYuanDay("2026-11", "1"), 0.001f);
	}

	/** 事假 by a share of the pay: 50% of 3480 a month is 10 元 an hour (3480 / 21.75 / 8 / 2), shown and deducted as such. */
	@Test
	public void leaveDeductedByAShareOfThePay() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = OvertimeStore.monthWithPay(db, 3480f, 0f, 0f);
		assertEquals("10.0", halfThePayForLeave(db, month));
		assertEquals(10f, db.getCompassionateLeaveDeduction(month, "1"), 0.001f);
	}

	/** The same with the pay taken from the settings, whose hourly rate was set by hand to 25: 50% is 12.5 元 an hour, as the summary deducts. */
	@Test
	public void leaveShareOfAHandSetHourlyRate() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		userDataSetActivityTest.enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class).setup().get());
		Activity pay = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		pay.findViewById(R.id.rl_in_hour).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.row_01, R.id.row_11, R.id.btn_confirm);
		pay.findViewById(R.id.tv_save).performClick();
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		assertEquals("12.5", halfThePayForLeave(db, month));
		assertEquals(12.5f, db.getCompassionateLeaveDeduction(month, "1"), 0.001f);
	}

	/** A 事假 share kept at 0%: its dialog shows 0.0; the last 0 deleted and 5 typed (twice over) give 0.5%, shown and kept. */
	@Test
	public void leaveShareBelowOnePercent() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = OvertimeStore.monthWithPay(db, 3480f, 0f, 0f);
		db.setDedCompassionateLeavePercentage(month, 0f, "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryDialogDialogActivity.class)
				.putExtra("txt", "ded_compassionate_leave").putExtra("month", month).putExtra("account_book", "1");
		Activity share = Robolectric.buildActivity(DataSummaryDialogDialogActivity.class, intent).setup().get();
		DataSummaryIncomeActivityTest.press(share, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.row_32, R.id.row_11,
				R.id.row_32, R.id.row_11);
		assertEquals("0.5", ((android.widget.TextView) share.findViewById(R.id.et_my_ot_sum_two_basic_dialog_dialog)).getText().toString());
		DataSummaryIncomeActivityTest.press(share, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.btn_confirm);
		assertEquals(0.5f, db.getDedCompassionateLeavePercentage(month, "1"), 0.001f);
	}

	/** Checks 事假 on the leave screen, types 50 (%) in its share dialog and confirms; the leave screen's 事假金额. */
	private static String halfThePayForLeave(SalaryDbManager db, String month) {
		db.updateItemChecked(1, "ded_compassionate_leave", month);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryShiftValuesActivity.class)
				.putExtra("txt", "deduction").putExtra("item", "ded_compassionate_leave").putExtra("item_name", "事假")
				.putExtra("month", month).putExtra("m_str", db.getMonthDateRange(0)).putExtra("account_book", "1");
		Activity a = Robolectric.buildActivity(DataSummaryShiftValuesActivity.class, intent).setup().get();

		a.findViewById(R.id.rl_my_ot_sum_two_shift_manual).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult open = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
		Activity share = Robolectric.buildActivity(DataSummaryDialogDialogActivity.class, open.intent).setup().get();
		DataSummaryIncomeActivityTest.press(share, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.btn_clear, R.id.row_11,
				R.id.row_31, R.id.btn_confirm);
		org.robolectric.Shadows.shadowOf(a).receiveResult(open.intent, org.robolectric.Shadows.shadowOf(share).getResultCode(),
				org.robolectric.Shadows.shadowOf(share).getResultIntent());
		return ((android.widget.TextView) a.findViewById(R.id.tv_ot_sum_two_shift_manual_num)).getText().toString();
	}
}
