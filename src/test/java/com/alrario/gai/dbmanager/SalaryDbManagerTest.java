package com.alrario.gai.dbmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalaryDbManagerTest {

	/** Take-home pay: basic pay and overtime pay, less social insurance, less the tax on the rest. */
	@Test
	public void netPayIsPayLessInsuranceAndTax() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		db.setAutoGetBase(month, 0);
		db.updateBaseSalary(month, 8000f);
		db.setAutoGetOt(month, 0);
		db.setMonthOt(month, 1000f);
		db.setSocialInputAuto(month, 1, "1");
		db.setSocialSecurity(500f, 1, month, "1");

		// 8000 + 1000 - 500 = 8500 taxable, tax 445.
		assertEquals(8055f, db.calculateNetPay(month, "1"), 0.01f);

		// A tax typed for the month replaces the computed one.
		db.updateAutoGetIncome(month, 1, "1");
		db.updateTax(month, 100f, "1");
		assertEquals(8400f, db.calculateNetPay(month, "1"), 0.01f);
	}
}
