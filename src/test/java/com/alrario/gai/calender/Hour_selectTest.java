package com.alrario.gai.calender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alrario.activity.OT_type_select_Activity;
import com.alrario.activity.R;
import com.alrario.activity.SalaryWorkTypeSelectActivity;
import com.alrario.activity.userDataSetActivity;
import com.alrario.activity.userDataSetActivityTest;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Hour_selectTest {

	static Intent pickerFor(String date) {
		return new Intent(RuntimeEnvironment.getApplication(), Hour_select.class).putExtra("type", "overtime")
				.putExtra("txt_date", date).putExtra("IsFormDetail", false);
	}

	/** Taps the row of the type list whose text view shows the text, and hands its answer back to the picker. */
	static void chooseType(Hour_select hours, int textId, String text) {
		hours.recordTypeLayout.performClick();
		ShadowActivity.IntentForResult open = shadowOf(hours).getNextStartedActivityForResult();
		OT_type_select_Activity list = Robolectric.buildActivity(OT_type_select_Activity.class, open.intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			android.view.View row = rows.getAdapter().getView(i, null, rows);
			if (text.equals(((android.widget.TextView) row.findViewById(textId)).getText().toString())) {
				row.findViewById(R.id.LL_list_item).performClick();
			}
		}
		shadowOf(hours).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	static void tapHours(Hour_select a, String hours) {
		for (int i = 0; i < a.cellAdapter.getCount(); i++) {
			if (a.cellAdapter.getCell(i).split(";")[1].equals(hours)) {
				a.gridView.performItemClick(null, i, i);
				return;
			}
		}
	}

	/** Leave: the leave tab, a leave type from the type list, then the hours; the day keeps them and sick leave is deducted by the hour at the month's percentage. */
	@Test
	public void leaveIsRecordedWithItsType() throws Exception {
		com.alrario.gai.dbmanager.SalaryDbManager db = OvertimeStore.fresh();
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		db.setAutoGetBase(month, 0);
		db.updateBaseSalary(month, 3000f);
		db.updateItemChecked(1, "ded_sick_leave", month);
		db.setDedSickLeavePercentage(month, 50f, "1");
		float pay = db.calculateNetPay(month, "1");
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		hours.leaveLabel.performClick();
		chooseType(hours, R.id.tv_leave_title, "病假");
		assertEquals("病假", hours.leaveTypeText.getText().toString());
		tapHours(hours, "4");
		hours.findViewById(R.id.btn_save).performClick();

		OtDetailStore day = new OtDetailStore(hours).loadDay(date);
		assertEquals(3, day.leaveTypeId);
		assertEquals("病假", day.leaveType);
		assertEquals(4f, Float.parseFloat(day.leaveHour), 0.001f);
		assertEquals("0", day.otHour.replace(".0", ""));
		// Half the hourly base pay (3000 / 21.75 days / 8 hours) for each of the 4 hours.
		assertEquals(pay - 4 * 3000f / 21.75f / 8 * 0.5f, db.calculateNetPay(month, "1"), 0.01f);
	}

	/** A day's 5 hours of leave, opened again on the leave tab, read 5 hours and no minutes, and stay so when saved with a remark. */
	@Test
	public void leaveOpenedAgainKeepsItsWholeHours() throws Exception {
		OvertimeStore.fresh();
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		hours.leaveLabel.performClick();
		tapHours(hours, "5");
		hours.findViewById(R.id.btn_save).performClick();

		Hour_select again = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		again.leaveLabel.performClick();
		assertEquals("5小时0分钟", again.timeTitleTotalText.getText().toString());
		again.leaveRemarkEdit.setText("看病");
		again.findViewById(R.id.btn_save).performClick();
		assertEquals(300f, Float.parseFloat(new OtDetailStore(again).loadDay(date).leaveMins), 0.001f);
	}

	/** Overtime type: a day recorded as a holiday gets the holiday multiplier and rate, and its pay is hours times that rate. */
	@Test
	public void overtimeTypeSetsTheDaysRate() throws Exception {
		OvertimeStore.fresh();
		userDataSetActivityTest.enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class).setup().get());
		OvertimeSetting setting = new OvertimeSetting(RuntimeEnvironment.getApplication()).load("1");
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		chooseType(hours, R.id.tv_itme_name, setting.holidayItemName);
		tapHours(hours, "2");
		hours.findViewById(R.id.btn_save).performClick();

		OtDetailStore day = new OtDetailStore(hours).loadDay(date);
		assertEquals(3, day.otTypeId);
		assertEquals(60f, Float.parseFloat(setting.holidayGz), 0.001f);
		assertEquals(Float.parseFloat(setting.holidayGz), Float.parseFloat(day.holidayRate), 0.001f);
		assertEquals(2 * Float.parseFloat(setting.holidayGz), Float.parseFloat(day.otMoney), 0.01f);
	}

	/** Work type: the night shift picked from the shift list is kept with the day and earns the night-shift allowance. */
	@Test
	public void shiftIsSavedWithTheDay() throws Exception {
		com.alrario.gai.dbmanager.SalaryDbManager db = OvertimeStore.fresh();
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		db.setItemChecked(1, "sub_night_shift", month);
		db.setSubNightShiftYuanDay(month, 15f, "1");
		float pay = db.calculateNetPay(month, "1");
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		hours.findViewById(R.id.jjb_ll_hour_select_kb_shift).performClick();
		ShadowActivity.IntentForResult open = shadowOf(hours).getNextStartedActivityForResult();
		SalaryWorkTypeSelectActivity shifts = Robolectric.buildActivity(SalaryWorkTypeSelectActivity.class, open.intent)
				.setup().get();
		shifts.findViewById(R.id.ll_night).performClick();
		// The list answers half a second after the tap.
		for (int i = 0; i < 30 && !shifts.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertEquals(300, shadowOf(shifts).getResultCode());
		shadowOf(hours).receiveResult(open.intent, 300, shadowOf(shifts).getResultIntent());
		assertEquals("夜班", ((android.widget.TextView) hours.findViewById(R.id.jjb_tv_hour_select_kb_shift)).getText().toString());
		tapHours(hours, "2");
		hours.findViewById(R.id.btn_save).performClick();

		assertEquals(3, new OtDetailStore(hours).loadDay(date).shift);
		assertEquals(pay + 15f, db.calculateNetPay(month, "1"), 0.01f);
	}

	/** 调休 recorded in the picker shows its hours on the month's summary, on its 考勤 page as on its pay page. */
	@Test
	public void timeOffInLieuShowsOnTheSummary() throws Exception {
		OvertimeStore.fresh();
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		hours.leaveLabel.performClick();
		chooseType(hours, R.id.tv_leave_title, "调休");
		tapHours(hours, "4");
		hours.findViewById(R.id.btn_save).performClick();

		android.app.Activity summary = Robolectric.buildActivity(com.alrario.activity.dataSummaryActivity.class,
				new Intent().putExtra("from_circleView_statistic", "from_statistic")).setup().get();
		summary.findViewById(R.id.jjb_my_ot_sum_text2).performClick(); // the pay page, the 考勤 page beside it
		assertEquals("4.0", ((android.widget.TextView) summary.findViewById(R.id.tv_ot_sum_two_arrange_hours)).getText().toString());
		assertEquals("4", ((android.widget.TextView) summary.findViewById(R.id.tv_my_ot_sum_three_tiaoxiu)).getText().toString());
	}

	/** On the wheel (小时键盘), the hour tapped below the chosen one is the day's overtime when saved. */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void hourTappedOnTheWheelIsSaved() throws Exception {
		OvertimeStore.fresh();
		String date = DateUtil.today();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(date)).setup().get();
		hours.findViewById(R.id.tv_roller_record).performClick();
		android.view.View root = hours.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(root.getWidth(), android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(root.getHeight(), android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		android.view.View wheel = hours.findViewById(R.id.hour);
		// A tap on the row under the middle one (three rows show).
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 5f / 6f;
		long t = android.os.SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("1小时0分钟", ((android.widget.TextView) hours.findViewById(R.id.tv_time_title_zong)).getText().toString());
		hours.findViewById(R.id.btn_save).performClick();

		assertEquals(1f, Float.parseFloat(new OtDetailStore(hours).loadDay(date).otHour), 0.001f);
	}

	/** A day with nothing kept offers no delete, on the overtime tab nor on the leave tab. */
	@Test
	public void aDayWithNothingKeptOffersNoDelete() throws Exception {
		OvertimeStore.fresh();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pickerFor(DateUtil.today())).setup().get();
		assertEquals(android.view.View.INVISIBLE, hours.deleteIcon.getVisibility());
		hours.leaveLabel.performClick();
		assertEquals(android.view.View.INVISIBLE, hours.deleteIcon.getVisibility());
	}
}
