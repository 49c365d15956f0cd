package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SalaryDayFromToActivityTest {

	/** The pay day chosen from the settings starts the pay period the totals are counted over. */
	@Test
	public void payDaySetsThePayPeriod() throws Exception {
		ReplacementServer.start();
		SalaryDbManager db = OvertimeStore.fresh();
		Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_Salary_day_from).performClick();
		SalaryDayFromToActivity day = Robolectric.buildActivity(SalaryDayFromToActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();

		((WheelView) day.findViewById(R.id.day_wheel)).setCurrentItem(25);
		assertEquals(26, day.startDate);
		day.findViewById(R.id.button_cycle_confirm).performClick();
		assertTrue(day.isFinishing());

		String[] period = db.getMonthDateRange(0).split("--");
		assertTrue(period[0], period[0].endsWith("-26"));
		assertTrue(period[1], period[1].endsWith("-25"));
	}
}
