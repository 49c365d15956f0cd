package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.userDataSetActivity;
import com.alrario.activity.userDataSetActivityTest;
import com.alrario.gai.calender.HourPick;
import com.alrario.gai.calender.Hour_select;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.util.DateUtil;
import com.dalvario.dgq.main.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SalaryMainFragmentTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The main screen of a new user who has set the basic pay from the tab first: 3480 a month. */
	static ActivityController<MainFragmentActivity> withBasicPay() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		controller.get().findViewById(R.id.ll_salary_main).performClick();
		userDataSetActivityTest.enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class,
				shadowOf(controller.get()).getNextStartedActivity()).setup().get());
		return controller;
	}

	/** The picker's result comes back to the main screen, as the tab is left for it and shown again. */
	static void returnTo(ActivityController<MainFragmentActivity> controller, ShadowActivity.IntentForResult pick, Activity picker) {
		controller.pause();
		shadowOf(controller.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		controller.resume();
	}

	/** The basic pay set from the tab prices the overtime recorded there; the day and the month's and week's totals show it, and clearing the day takes it off. */
	@Test
	public void recordedOvertimeShowsInTheTotalsAndClearingRemovesIt() throws Exception {
		ActivityController<MainFragmentActivity> controller = withBasicPay();
		MainFragmentActivity main = controller.get();
		ShadowActivity shadowMain = shadowOf(main);

		// Two hours today from the record button.
		main.findViewById(R.id.recordButton).performClick();
		ShadowActivity.IntentForResult pick = shadowMain.getNextStartedActivityForResult();
		Hour_select hours = HourPick.save(pick.intent, "2");
		returnTo(controller, pick, hours);

		float rate = Float.parseFloat(new OtDetailStore(main).loadDay(DateUtil.today()).holidayRate);
		assertEquals(true, rate >= 30f);
		assertEquals("2小时", text(main, R.id.overtime_hour_today));
		assertEquals("2.0小时", text(main, R.id.tv_over_times));
		assertEquals("2.0小时", text(main, R.id.tv_week_all_times));
		assertEquals("￥" + (2 * rate) + "元", text(main, R.id.tv_over_wapes));
		assertEquals(View.GONE, main.findViewById(R.id.recordButton).getVisibility());

		// Tapping today's overtime opens the picker again; deleting the record clears the day and the totals.
		main.findViewById(R.id.table_overtime_info).performClick();
		pick = shadowMain.getNextStartedActivityForResult();
		Hour_select cleared = HourPick.delete(pick.intent);
		returnTo(controller, pick, cleared);

		assertEquals("0.0小时", text(main, R.id.tv_over_times));
		assertEquals("0.0小时", text(main, R.id.tv_week_all_times));
		assertEquals("￥0.0元", text(main, R.id.tv_over_wapes));
		assertEquals(View.VISIBLE, main.findViewById(R.id.recordButton).getVisibility());
	}

	/** A day's overtime with no remark keeps its hours and pay at the row's right. */
	@Test
	public void overtimeWithoutRemarkKeepsHoursAndPayAtTheRight() throws Exception {
		ActivityController<MainFragmentActivity> controller = withBasicPay();
		MainFragmentActivity main = controller.get();
		main.findViewById(R.id.recordButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		returnTo(controller, pick, HourPick.save(pick.intent, "2"));
		shadowOf(Looper.getMainLooper()).idle();

		View row = main.findViewById(R.id.table_overtime_info);
		assertEquals(row.getWidth(), main.findViewById(R.id.overtime_salary_today).getRight());
	}

	/** A leave recorded from the tab shows what it takes off: 事假 at the hourly base pay (3480 / 21.75 / 8 = 20). */
	@Test
	public void aLeaveDayShowsItsDeduction() throws Exception {
		ActivityController<MainFragmentActivity> controller = withBasicPay();
		MainFragmentActivity main = controller.get();
		ShadowActivity shadowMain = shadowOf(main);

		main.findViewById(R.id.recordButton).performClick();
		ShadowActivity.IntentForResult pick = shadowMain.getNextStartedActivityForResult();
		Hour_select hours = Robolectric.buildActivity(Hour_select.class, pick.intent).setup().get();
		hours.findViewById(R.id.jjb_tv_hour_select_kb_leave).performClick();
		HourPick.save(hours, "4");
		returnTo(controller, pick, hours);

		assertEquals("事假", text(main, R.id.main_holiday_type));
		assertEquals("4小时", text(main, R.id.main_holiday_hour));
		assertEquals("-80.0元", text(main, R.id.main_holiday_salary));
	}

	/** The tab's shift button sets today's shift from its dialog. */
	@Test
	public void shiftDialogSetsTodaysShift() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.main_btn_banci_down).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.tv_set_editorial_remove_attention).performClick();

		assertEquals("夜班", text(main, R.id.main_btn_banci_down));
		assertEquals(3, new OtDetailStore(main).loadDay(DateUtil.today()).shift);
	}
}
