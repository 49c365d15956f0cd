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
public class DataSummaryIncomeActivityTest {

	public static void press(Activity a, int keyboardId, int... keys) {
		android.view.View keyboard = a.findViewById(keyboardId);
		for (int k : keys) {
			keyboard.findViewById(k).performClick();
		}
	}

	/** Income tax typed by hand is kept for the month and switches the month to the custom tax. */
	@Test
	public void manualIncomeTaxIsSavedForTheMonth() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		db.ensureMonthlySummary("2026-11");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryIncomeActivity.class)
				.putExtra("txt", "income").putExtra("month", "2026-11").putExtra("incometxt", 45f);
		Activity a = Robolectric.buildActivity(DataSummaryIncomeActivity.class, intent).setup().get();

		a.findViewById(R.id.rl_my_ot_sum_two_income_manual).performClick();
		press(a, R.id.kbn_my_ot_sum_two_income, R.id.btn_clear, R.id.row_00, R.id.row_01, R.id.row_31,
				R.id.btn_confirm);

		assertEquals(120f, db.getTax("2026-11", "1"), 0.001f);
		assertEquals(1, db.getAutoGetIncome("2026-11"));
		assertTrue(a.isFinishing());
	}
}
