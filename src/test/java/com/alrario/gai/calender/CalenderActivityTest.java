package com.alrario.gai.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

	public static boolean clickButton(android.view.View v, String text) {
		if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (clickButton(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A day picked on the calendar gets its overtime hours from the hour picker; clearing the day removes them. */
	@Test
	public void overtimeRecordedForADayAndCleared() throws Exception {
		OvertimeStore.fresh();
		ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
		CalenderActivity calendar = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		tapToday(calendar);
		ShadowActivity shadowCalendar = shadowOf(calendar);
		Intent pick = shadowCalendar.getNextStartedActivityForResult().intent;
		String date = pick.getStringExtra("txt_date");

		// 2 hours from the hour grid, then save.
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pick).setup().get();
		int cell = -1;
		for (int i = 0; i < hours.cellAdapter.getCount() && cell < 0; i++) {
			if (hours.cellAdapter.getCell(i).split(";")[1].equals("2")) {
				cell = i;
			}
		}
		hours.gridView.performItemClick(null, cell, cell);
		hours.findViewById(R.id.btn_save).performClick();
		assertTrue(hours.isFinishing());
		OtDetailStore day2 = new OtDetailStore(calendar).loadDay(date);
		assertEquals(2f, Float.parseFloat(day2.otHour), 0.001f);

		shadowCalendar.receiveResult(pick, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
		assertEquals("2.0", ((TextView) calendar.findViewById(R.id.tv_jjb_calendar_hours)).getText().toString());

		// Clearing the day from the hour picker takes the hours off again.
		Hour_select again = Robolectric.buildActivity(Hour_select.class, pick).setup().get();
		again.deleteIcon.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, Float.parseFloat(new OtDetailStore(calendar).loadDay(date).otHour), 0.001f);
	}

	/** In batch mode the days tapped get the hours picked once. */
	@Test
	public void batchModeSetsSeveralDays() throws Exception {
		OvertimeStore.fresh();
		CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		calendar.findViewById(R.id.tv_batch).performClick();

		// Today and the visible day next to it on the page that shows today.
		String today = com.alrario.gai.util.DateUtil.today();
		java.util.List<String> picked = new java.util.ArrayList<>();
		for (int i = 0; i < calendar.viewPager.getChildCount() && picked.isEmpty(); i++) {
			GridView g = (GridView) calendar.viewPager.getChildAt(i).findViewById(R.id.calendarView);
			CalendarGridViewAdapter days = (CalendarGridViewAdapter) g.getAdapter();
			for (int j = 0; j < days.getCount(); j++) {
				days.getView(j, null, null);
			}
			for (int j = 0; j < days.getCount(); j++) {
				if (days.cellVisibility[j] && today.equals(days.getDateString(j))) {
					int k = j > 0 && days.cellVisibility[j - 1] ? j - 1 : j + 1;
					g.performItemClick(null, j, j);
					g.performItemClick(null, k, k);
					picked.add(today);
					picked.add(days.getDateString(k));
				}
			}
		}
		calendar.findViewById(R.id.tv_jjb_calendar_batch_ok).performClick();
		Intent pick = shadowOf(calendar).getNextStartedActivityForResult().intent;
		assertTrue(pick.getBooleanExtra("isMultiSelect", false));

		HourPick.save(pick, "3");
		for (String date : picked) {
			assertEquals(3f, Float.parseFloat(new OtDetailStore(calendar).loadDay(date).otHour), 0.001f);
		}
	}

	/** Two months on, 今天 brings back this period's line and totals with this month's grid. */
	@Test
	public void todayBringsBackThisPeriodsTotals() throws Exception {
		OvertimeStore.fresh();
		OtDetailStore day = new OtDetailStore(org.robolectric.RuntimeEnvironment.getApplication())
				.loadDay(com.alrario.gai.util.DateUtil.today());
		day.otHour = "2.0";
		day.otMinute = "120.0";
		day.save();
		CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView hours = (TextView) calendar.findViewById(R.id.tv_jjb_calendar_hours);
		TextView cycle = (TextView) calendar.findViewById(R.id.tv_jjb_calendar_attendance_cycle);
		String thisPeriod = cycle.getText().toString();
		assertEquals("2.0", hours.getText().toString());

		for (int page = 501; page <= 502; page++) {
			calendar.viewPager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("0.0", hours.getText().toString());
		calendar.findViewById(R.id.tv_goToday).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2.0", hours.getText().toString());
		assertEquals(thisPeriod, cycle.getText().toString());
	}

	/** Turned, the calendar's month pages, restored as they were, report a day picked to the new screen: its totals take the hours. */
	@Test
	public void dayPickedAfterTurningUpdatesTheTotals() throws Exception {
		OvertimeStore.fresh();
		ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		CalenderActivity calendar = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();

		tapToday(calendar);
		Intent pick = shadowOf(calendar).getNextStartedActivityForResult().intent;
		Hour_select hours = HourPick.save(pick, "2");
		shadowOf(calendar).receiveResult(pick, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
		assertEquals("2.0", ((TextView) calendar.findViewById(R.id.tv_jjb_calendar_hours)).getText().toString());
	}

	/** In batch mode today picked, then a look at next month and back: 确定 takes the day picked on the page shown. */
	@Test
	public void batchDayPickedStaysAfterALookAtNextMonth() throws Exception {
		OvertimeStore.fresh();
		CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		calendar.findViewById(R.id.tv_batch).performClick();
		tapToday(calendar);
		for (int page : new int[] { 501, 500 }) {
			calendar.viewPager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
		}
		calendar.findViewById(R.id.tv_jjb_calendar_batch_ok).performClick();
		Intent pick = shadowOf(calendar).getNextStartedActivityForResult().intent;
		assertEquals(java.util.Arrays.asList(com.alrario.gai.util.DateUtil.today()), pick.getStringArrayListExtra("selectDayStr"));
	}

	/** Taps today on the page that shows it. */
	private static void tapToday(CalenderActivity calendar) {
		String today = com.alrario.gai.util.DateUtil.today();
		GridView grid = null;
		int day = -1;
		for (int i = 0; i < calendar.viewPager.getChildCount(); i++) {
			GridView g = (GridView) calendar.viewPager.getChildAt(i).findViewById(R.id.calendarView);
			CalendarGridViewAdapter days = (CalendarGridViewAdapter) g.getAdapter();
			for (int j = 0; j < days.getCount(); j++) {
				days.getView(j, null, null);
				if (days.cellVisibility[j] && today.equals(days.getDateString(j))) {
					grid = g;
					day = j;
				}
			}
		}
		grid.performItemClick(null, day, day);
	}
}
