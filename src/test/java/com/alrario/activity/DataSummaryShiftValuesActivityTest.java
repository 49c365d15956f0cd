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

	/** The day-shift allowance typed on the shift screen is the month's yuan per day. */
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
				R.id.row_11, R.id.btn_confirm);

		assertEquals(15f, db.getSubDayShiftYuanDay("2026-11", "1"), 0.001f);
		assertTrue(a.isFinishing());
	}
}
