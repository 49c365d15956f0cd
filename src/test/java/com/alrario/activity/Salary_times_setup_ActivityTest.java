package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Salary_times_setup_ActivityTest {

	/** A new weekday multiplier sets the weekday overtime rate from the hourly rate and goes back under 40. */
	@Test
	public void multiplierSetsTheOvertimeRate() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Salary_times_setup_Activity.class)
				.putExtra("times_normal", "1.5").putExtra("times_weekend", "2").putExtra("times_holiday", "3")
				.putExtra("ot_type_gz1", "30").putExtra("ot_type_gz2", "40").putExtra("ot_type_gz3", "60")
				.putExtra("salary_per_hour", "20");
		Activity a = Robolectric.buildActivity(Salary_times_setup_Activity.class, intent).setup().get();

		a.findViewById(R.id.tv_noral_times).performClick();
		DataSummaryIncomeActivityTest.press(a, R.id.data_set_num_board, R.id.row_01, R.id.btn_confirm);
		a.findViewById(R.id.txt_data_set_title).performClick();

		ShadowActivity shadow = shadowOf(a);
		assertEquals(40, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("2", result.getStringExtra("times_normal"));
		assertEquals("40.0", result.getStringExtra("ot_type_gz1"));
		assertEquals("1", result.getStringExtra("salary_times_revised"));
	}

	/** A 0 typed for the holiday multiplier is refused: the multiplier and its pay an hour are saved as they were. */
	@Test
	public void refusedZeroKeepsTheOvertimeRate() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Salary_times_setup_Activity.class)
				.putExtra("times_normal", "1.5").putExtra("times_weekend", "2").putExtra("times_holiday", "3")
				.putExtra("ot_type_gz1", "30").putExtra("ot_type_gz2", "40").putExtra("ot_type_gz3", "60")
				.putExtra("salary_per_hour", "20");
		Activity a = Robolectric.buildActivity(Salary_times_setup_Activity.class, intent).setup().get();

		a.findViewById(R.id.tv_holiday_times).performClick();
		DataSummaryIncomeActivityTest.press(a, R.id.data_set_num_board, R.id.row_31, R.id.btn_confirm);
		a.findViewById(R.id.txt_data_set_title).performClick();

		Intent result = shadowOf(a).getResultIntent();
		assertEquals("3", result.getStringExtra("times_holiday"));
		assertEquals("60.0", result.getStringExtra("ot_type_gz3"));
	}
}
