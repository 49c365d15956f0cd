package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalaryInDetailActivityTest {

	/** The detail of the period lists the day's overtime; the arrows move to the previous period and back. */
	@Test
	public void periodDetailListsOvertimeAndMovesBetweenPeriods() throws Exception {
		SalaryInDetailActivity a = withTwoHoursToday();
		assertEquals(1, a.overtimeList.size());
		assertEquals(DateUtil.today(), a.overtimeList.get(0).date);
		assertEquals(2f, Float.parseFloat(a.overtimeList.get(0).otHour), 0.001f);

		String period = a.dateText.getText().toString();
		a.findViewById(R.id.salary_in_detail_btn_arrow_r).performClick();
		assertEquals(-1, a.queryOffset);
		assertNotEquals(period, a.dateText.getText().toString());
		a.findViewById(R.id.salary_in_detail_btn_arrow_l).performClick();
		assertEquals(0, a.queryOffset);
		assertEquals(period, a.dateText.getText().toString());
	}

	/** The count button sorts the days listed on the tab on show, flipping the order with each press. */
	@Test
	public void sortFlipsTheListedDays() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		for (String date : db.getMonthDateRange(0).split("--")) {
			OtDetailStore day = new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(date);
			day.otHour = "1.0";
			day.otMinute = "60.0";
			day.save();
		}
		SalaryInDetailActivity a = Robolectric.buildActivity(SalaryInDetailActivity.class).setup().get();
		for (int i = 0; i < 200 && a.overtimeList.size() < 2; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Listed latest first; the count button sorts by day, its order flipping with each press.
		String last = ((SalaryRecord) a.overtimeList.get(0)).date;
		String first = ((SalaryRecord) a.overtimeList.get(1)).date;
		org.junit.Assert.assertTrue(first.compareTo(last) < 0);
		String[] seen = new String[3];
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.salary_in_detail_txt_count).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			seen[i] = ((SalaryRecord) a.overtimeList.get(0)).date;
		}
		assertEquals(last, seen[0]);
		assertEquals(first, seen[1]);
		assertEquals(last, seen[2]);
	}

	/** A day's 班次 picked from its row: the shift screen's night shift is kept with the day and shown in its row. */
	@Test
	public void shiftPickedFromADaysRowIsKept() throws Exception {
		SalaryInDetailActivity a = withTwoHoursToday();
		ListView list = (ListView) a.overtimeCalendar.findViewById(R.id.salary_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.LL_time1).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		SalaryWorkTypeSelectActivity shift = Robolectric.buildActivity(SalaryWorkTypeSelectActivity.class, pick).setup().get();
		shift.findViewById(R.id.ll_night).performClick();
		for (int i = 0; i < 50 && !shift.isFinishing(); i++) {
			Thread.sleep(100);
		}
		shadowOf(a).receiveResult(pick, shadowOf(shift).getResultCode(), shadowOf(shift).getResultIntent());
		assertEquals(3, new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(DateUtil.today()).shift);
		assertEquals("夜班", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_workType)).getText());
	}

	/** A day's 请假 from its row opens the hour picker on the leave tab; the leave saved there is kept and listed on the 请假 page. */
	@Test
	public void leaveFromADaysRowIsKeptAndListed() throws Exception {
		SalaryInDetailActivity a = withTwoHoursToday();
		ListView list = (ListView) a.overtimeCalendar.findViewById(R.id.salary_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.LL_time3).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		com.alrario.gai.calender.Hour_select hours = com.alrario.gai.calender.HourPick.save(pick, "4");
		shadowOf(a).receiveResult(pick, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4f, Float.parseFloat(new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(DateUtil.today()).leaveHour), 0.001f);
		assertEquals(1, a.holidayList.size());
		assertEquals(DateUtil.today(), a.holidayList.get(0).date);
	}

	/** The period's detail, opened with two hours today, stored as the hour picker stores them, once it lists them. */
	private static SalaryInDetailActivity withTwoHoursToday() throws Exception {
		keepTwoHoursToday();
		SalaryInDetailActivity a = Robolectric.buildActivity(SalaryInDetailActivity.class).setup().get();
		// The lists are read on a thread that then posts 101, which binds them: wait for the bound rows.
		ListView list = (ListView) a.overtimeCalendar.findViewById(R.id.salary_listview);
		for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Two hours of overtime kept for today, as the hour picker stores them, in fresh stores. */
	static void keepTwoHoursToday() throws Exception {
		OvertimeStore.fresh();
		OtDetailStore day = new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay(DateUtil.today());
		day.otHour = "2.0";
		day.otMinute = "120.0";
		day.save();
	}
}
