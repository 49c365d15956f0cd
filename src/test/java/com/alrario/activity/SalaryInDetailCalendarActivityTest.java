package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalaryInDetailCalendarActivityTest {

	/** The detail calendar totals the period's overtime hours; the month arrows change the shown month. */
	@Test
	public void calendarTotalsThePeriodAndTurnsMonths() throws Exception {
		OvertimeStore.fresh();
		OtDetailStore day = new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(DateUtil.today());
		day.otHour = "2.0";
		day.otMinute = "120.0";
		day.save();

		SalaryInDetailCalendarActivity a = Robolectric.buildActivity(SalaryInDetailCalendarActivity.class).setup().get();
		assertEquals("2.0", ((TextView) a.findViewById(R.id.tv_jjb_calendar_hours)).getText().toString());

		String month = ((TextView) a.findViewById(R.id.tv_month)).getText().toString();
		a.findViewById(R.id.ib_right).performClick();
		assertNotEquals(month, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
		a.findViewById(R.id.tv_goToday).performClick();
		assertEquals(month, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
	}

	/** The period's line and totals follow the month shown: next month has none of today's hours, today's again after 今天. */
	@Test
	public void totalsAndPeriodFollowTheMonthShown() throws Exception {
		com.alrario.gai.dbmanager.SalaryDbManager db = OvertimeStore.fresh();
		OtDetailStore day = new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(DateUtil.today());
		day.otHour = "2.0";
		day.otMinute = "120.0";
		day.save();
		String[] period = db.getMonthDateRange(0).split("--");
		String cycle = "本考勤周期（" + period[0].substring(5, 7) + "月" + period[0].substring(8) + "日-"
				+ period[1].substring(5, 7) + "月" + period[1].substring(8) + "日）";

		SalaryInDetailCalendarActivity a = Robolectric.buildActivity(SalaryInDetailCalendarActivity.class).setup().get();
		TextView hours = (TextView) a.findViewById(R.id.tv_jjb_calendar_hours);
		TextView shown = (TextView) a.findViewById(R.id.tv_jjb_calendar_attendance_cycle);
		assertEquals(cycle, shown.getText().toString());
		a.findViewById(R.id.ib_right).performClick();
		assertEquals("0.0", hours.getText().toString());
		assertNotEquals(cycle, shown.getText().toString());
		a.findViewById(R.id.tv_goToday).performClick();
		assertEquals("2.0", hours.getText().toString());
		assertEquals(cycle, shown.getText().toString());
	}
}
