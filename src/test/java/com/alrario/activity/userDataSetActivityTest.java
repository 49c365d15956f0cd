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
}
