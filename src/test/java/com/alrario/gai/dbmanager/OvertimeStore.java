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
}
