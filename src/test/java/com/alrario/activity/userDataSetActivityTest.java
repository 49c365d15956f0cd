package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class userDataSetActivityTest {

	/** Types a basic pay of 3480 a month (an hourly rate of 20) on the pay screen and goes on. */
	public static void enterBasicPay(Activity pay) {
		pay.findViewById(R.id.rl_basic).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.row_02, R.id.row_10,
				R.id.row_21, R.id.row_31, R.id.btn_confirm);
		pay.findViewById(R.id.button_next).performClick();
	}

	/** A fresh store given the basic pay of 3480, then the pay screen opened again a second later, as a user's next visit. */
	private static Activity reopenedAfterBasicPay() throws Exception {
		OvertimeStore.fresh();
		enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class).setup().get());
		// The rate log tells its settings apart by the second they were saved, as a user's two visits would be.
		Thread.sleep(1100);
		return Robolectric.buildActivity(userDataSetActivity.class).setup().get();
	}

	/** A new user's basic pay gives the hourly rate and overtime rates, then the pay day is chosen. */
	@Test
	public void basicPayAndPayDayAreSaved() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		Activity pay = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		enterBasicPay(pay);

		OvertimeSetting saved = new OvertimeSetting(pay).load("1");
		assertEquals(3480f, Float.parseFloat(saved.overtimePay), 0.01f);
		assertEquals(20f, Float.parseFloat(saved.defaultGz), 0.01f);
		// The weekday overtime rate follows: 1.5 times the hourly rate.
		assertEquals(30f, Float.parseFloat(saved.weekdayGz), 0.01f);

		Intent next = shadowOf(pay).getNextStartedActivity();
		Activity day = Robolectric.buildActivity(SalaryDayFromToActivity.class, next).setup().get();
		day.findViewById(R.id.button_cycle_confirm).performClick();
		assertEquals("01", new OvertimeSetting(day).load("1").startDay);
	}

	/** An hourly rate typed for a paid user gives the three overtime rates, which price the overtime recorded next. */
	@Test
	public void hourlyRateSetsTheOvertimeRates() throws Exception {
		Activity pay = reopenedAfterBasicPay();
		pay.findViewById(R.id.rl_in_hour).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.row_01, R.id.row_11,
				R.id.btn_confirm);
		pay.findViewById(R.id.tv_save).performClick();

		OvertimeSetting saved = new OvertimeSetting(pay).load("1");
		assertEquals(25f, Float.parseFloat(saved.defaultGz), 0.01f);
		assertEquals(37.5f, Float.parseFloat(saved.weekdayGz), 0.01f);
		assertEquals(50f, Float.parseFloat(saved.restDayGz), 0.01f);
		assertEquals(75f, Float.parseFloat(saved.holidayGz), 0.01f);

		String today = com.alrario.gai.util.DateUtil.today();
		com.alrario.gai.calender.HourPick.save(new Intent(pay, com.alrario.gai.calender.Hour_select.class)
				.putExtra("type", "overtime").putExtra("txt_date", today), "2");
		com.alrario.gai.dbmanager.OtDetailStore day = new com.alrario.gai.dbmanager.OtDetailStore(pay).loadDay(today);
		float rate = Float.parseFloat(day.holidayRate);
		assertEquals(true, rate == 37.5f || rate == 50f || rate == 75f);
		assertEquals(2 * rate, Float.parseFloat(day.otMoney), 0.01f);
	}

	/** A multiplier changed on a later visit, the pay left as it was: saving keeps the hourly rate, shown again on return. */
	@Test
	public void changedMultiplierKeepsTheHourlyRate() throws Exception {
		Activity pay = reopenedAfterBasicPay();
		pay.findViewById(R.id.FL_overtime_holiday_times).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(pay).getNextStartedActivityForResult();
		Activity times = Robolectric.buildActivity(Salary_times_setup_Activity.class, open.intent).setup().get();
		times.findViewById(R.id.tv_holiday_times).performClick();
		DataSummaryIncomeActivityTest.press(times, R.id.data_set_num_board, R.id.btn_clear, R.id.row_10, R.id.btn_confirm);
		times.findViewById(R.id.txt_data_set_title).performClick();
		shadowOf(pay).receiveResult(open.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
		pay.findViewById(R.id.tv_save).performClick();

		OvertimeSetting saved = new OvertimeSetting(pay).load("1");
		assertEquals("4", saved.holidayType);
		assertEquals(80f, Float.parseFloat(saved.holidayGz), 0.01f);
		assertEquals(20f, Float.parseFloat(saved.defaultGz), 0.01f);
		Activity again = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		assertEquals("20.0", ((android.widget.TextView) again.findViewById(R.id.tv_per_inhour)).getText().toString());
	}

	/** The pay screen reopened, the pay row tapped and confirmed with nothing typed: the pay shown and its hourly rate are kept. */
	@Test
	public void payConfirmedUntypedKeepsTheHourlyRate() throws Exception {
		Activity pay = reopenedAfterBasicPay();
		pay.findViewById(R.id.rl_basic).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.btn_confirm);
		pay.findViewById(R.id.tv_save).performClick();

		OvertimeSetting saved = new OvertimeSetting(pay).load("1");
		assertEquals(3480f, Float.parseFloat(saved.overtimePay), 0.01f);
		assertEquals(20f, Float.parseFloat(saved.defaultGz), 0.01f);
	}

	/** An hourly rate typed as 25, its 5 deleted and confirmed: 2 is saved, as shown. */
	@Test
	public void hourlyRateDeletedDigitIsNotSaved() throws Exception {
		Activity pay = reopenedAfterBasicPay();
		pay.findViewById(R.id.rl_in_hour).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.row_01, R.id.row_11,
				R.id.row_32, R.id.btn_confirm);
		pay.findViewById(R.id.tv_save).performClick();

		OvertimeSetting saved = new OvertimeSetting(pay).load("1");
		assertEquals(2f, Float.parseFloat(saved.defaultGz), 0.01f);
		assertEquals(3f, Float.parseFloat(saved.weekdayGz), 0.01f);
	}

	/** The start date's picker is titled with today's date, then with the date the user turns it to. */
	@Test
	public void datePickerTitleShowsTheChosenDate() throws Exception {
		Activity pay = reopenedAfterBasicPay();
		pay.findViewById(R.id.RL_change_from_when).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.TextView title = (android.widget.TextView) dialog.findViewById(R.id.date_picker_title);
		java.util.Calendar now = java.util.Calendar.getInstance();
		assertEquals(now.get(java.util.Calendar.YEAR) + "年" + (now.get(java.util.Calendar.MONTH) + 1) + "月"
				+ now.get(java.util.Calendar.DAY_OF_MONTH) + "日", title.getText().toString());
		((android.widget.DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2020, 2, 5);
		assertEquals("2020年3月5日", title.getText().toString());
	}
}
