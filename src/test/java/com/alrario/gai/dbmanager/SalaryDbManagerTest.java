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
		String month = OvertimeStore.monthWithPay(db, 8000f, 1000f, 500f);

		// 8000 + 1000 - 500 = 8500 taxable, tax 445.
		assertEquals(8055f, db.calculateNetPay(month, "1"), 0.01f);

		// A tax typed for the month replaces the computed one.
		db.updateAutoGetIncome(month, 1, "1");
		db.updateTax(month, 100f, "1");
		assertEquals(8400f, db.calculateNetPay(month, "1"), 0.01f);
	}
}
