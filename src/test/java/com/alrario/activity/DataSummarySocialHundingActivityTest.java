package com.alrario.activity;

import static org.junit.Assert.assertEquals;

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
public class DataSummarySocialHundingActivityTest {

	/** Social insurance set as an amount is stored for the month and taken off the pay. */
	@Test
	public void socialInsuranceAmountIsSavedAndDeducted() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		db.ensureMonthlySummary("2026-11");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummarySocialHundingActivity.class)
				.putExtra("txt", "social").putExtra("month", "2026-11").putExtra("account_book", "1")
				.putExtra("social_housing_salary_all", 3000f);
		Activity a = Robolectric.buildActivity(DataSummarySocialHundingActivity.class, intent).setup().get();

		a.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content1).performClick();
		DataSummaryIncomeActivityTest.press(a, R.id.kbn_my_ot_sum_two_item_social_hunding, R.id.btn_clear,
				R.id.row_00, R.id.row_01, R.id.row_31, R.id.btn_confirm);

		assertEquals(1, db.getSocialInputAuto("2026-11", "1"));
		assertEquals(120f, db.getSocialSecurity("2026-11", "1"), 0.001f);
		// The summary takes the stored amount whatever the pay it is given.
		assertEquals(120f, Math.abs(db.computeSocialSecurity(3000f, "2026-11", "1")), 0.001f);
	}

	/** A subsidy item added by name becomes one of the month's subsidy items. */
	@Test
	public void addedSubsidyItemIsListed() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		db.ensureMonthlySummary("2026-11");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummarySubDedAddOneActivity.class)
				.putExtra("sub_ded_add", "sub_add");
		Activity a = Robolectric.buildActivity(DataSummarySubDedAddOneActivity.class, intent).setup().get();
		((android.widget.EditText) a.findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt)).setText("餐补");
		a.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok).performClick();

		boolean found = false;
		for (com.alrario.gai.entity.SubAdd s : db.querySubItems("2026-11", "1")) {
			found |= "餐补".equals(s.item_name);
		}
		org.junit.Assert.assertTrue(found);
	}
}
