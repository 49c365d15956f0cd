package com.alrario.gai.dbmanager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the overtime store is a process-wide singleton, while every Robolectric test gets
 * a fresh application and data folder. Dropping the singletons lets each test open its own store,
 * which then holds the holidays the cover screen stores at the app's start.
 */
public final class OvertimeStore {

	public static SalaryDbManager fresh() throws Exception {
		for (Class<?> c : new Class<?>[] { SalaryDbManager.class, OvertimeDbHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SalaryDbManager db = SalaryDbManager.getInstance(RuntimeEnvironment.getApplication());
		// As the cover screen does on the app's start.
		db.insertHolidays(com.alrario.gai.util.AppConstants.holidays2016);
		return db;
	}

	/** This month, with the pay, overtime pay and social insurance entered by hand; its month. */
	public static String monthWithPay(SalaryDbManager db, float base, float overtime, float insurance) {
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		db.setAutoGetBase(month, 0);
		db.updateBaseSalary(month, base);
		db.setAutoGetOt(month, 0);
		db.setMonthOt(month, overtime);
		db.setSocialInputAuto(month, 1, "1");
		db.setSocialSecurity(insurance, 1, month, "1");
		return month;
	}
}
