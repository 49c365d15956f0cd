package com.alrario.gai.dbmanager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the overtime store is a process-wide singleton, while every Robolectric test gets
 * a fresh application and data folder. Dropping the singletons lets each test open its own store.
 */
public final class OvertimeStore {

	public static SalaryDbManager fresh() throws Exception {
		for (Class<?> c : new Class<?>[] { SalaryDbManager.class, OvertimeDbHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		return SalaryDbManager.getInstance(RuntimeEnvironment.getApplication());
	}
}
