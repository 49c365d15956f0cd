package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalaryInDetailCalendarActivityTest {

	/** The detail calendar totals the period's overtime hours; the month arrows change the shown month. */
	@Test
	public void calendarTotalsThePeriodAndTurnsMonths() throws Exception {
		SalaryInDetailCalendarActivity a = withTwoHoursToday();
		assertEquals("2.0", ((TextView) a.findViewById(R.id.tv_jjb_calendar_hours)).getText().toString());

		String month = ((TextView) a.findViewById(R.id.tv_month)).getText().toString();
		a.findViewById(R.id.ib_right).performClick();
		assertNotEquals(month, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
		a.findViewById(R.id.tv_goToday).performClick();
		assertEquals(month, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
	}

	/** A tap on a day of the next month, shown after the month's last day, turns the page, and the totals follow it. */
	@Test
	public void tapOnANextMonthDayTurnsTheTotals() throws Exception {
		SalaryInDetailCalendarActivity a = withTwoHoursToday();
		String month = ((TextView) a.findViewById(R.id.tv_month)).getText().toString();
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.gridview);
		int monthEnd = ((com.alrario.gai.calender.CalendarAdapter) grid.getAdapter()).getMonthEnd();
		grid.performItemClick(null, monthEnd - 6, 0);
		assertNotEquals(month, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
		assertEquals("0.0", ((TextView) a.findViewById(R.id.tv_jjb_calendar_hours)).getText().toString());
	}

	/** The detail calendar names the attendance period its totals cover, from its first day to its last. */
	@Test
	public void calendarShowsTheAttendancePeriod() throws Exception {
		SalaryInDetailCalendarActivity a = withTwoHoursToday();
		com.alrario.gai.entity.CalendarData period = com.alrario.gai.dbmanager.SalaryDbManager.getInstance(a).getMonthCalendarData(0);
		String[] from = period.dataFrom.split("-"), to = period.dataTo.split("-");
		assertEquals("本考勤周期（" + from[1] + "月" + from[2] + "日-" + to[1] + "月" + to[2] + "日）",
				((TextView) a.findViewById(R.id.tv_jjb_calendar_attendance_cycle)).getText().toString());
	}

	/** The detail calendar, opened with two hours of overtime today, stored as the hour picker stores them. */
	private static SalaryInDetailCalendarActivity withTwoHoursToday() throws Exception {
		SalaryInDetailActivityTest.keepTwoHoursToday();
		return Robolectric.buildActivity(SalaryInDetailCalendarActivity.class).setup().get();
	}
}
