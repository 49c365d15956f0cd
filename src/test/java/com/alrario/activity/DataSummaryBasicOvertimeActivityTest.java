package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSummaryBasicOvertimeActivityTest {

	/** The month's basic pay: taken from the pay settings while automatic, typed by hand once switched off; the take-home pay follows. */
	@Test
	public void basicPayOfTheMonth() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		userDataSetActivityTest.enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class).setup().get());
		dataSummaryActivity summary = Robolectric.buildActivity(dataSummaryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), dataSummaryActivity.class)
						.putExtra("from_circleView_statistic", "from_statistic")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String month = summary.monthKey;
		summary.findViewById(R.id.jjb_my_ot_sum_text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		summary.findViewById(R.id.rl_my_ot_sum_two_basic).performClick();
		Activity basic = Robolectric.buildActivity(DataSummaryBasicOvertimeActivity.class,
				shadowOf(summary).getNextStartedActivity()).setup().get();
		// Automatic: the 3480 a month of the pay settings (under the tax threshold).
		assertEquals(1, db.getAutoGetBase(month));
		assertEquals(3480f, db.calculateNetPay(month, "1"), 0.01f);

		// Switched off, 5000 typed for the month: 1500 over the threshold, taxed 3%.
		basic.findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_image).performClick();
		DataSummaryIncomeActivityTest.press(basic, R.id.kbn_my_ot_sum_two_basic_overtime, R.id.btn_clear, R.id.row_11,
				R.id.row_31, R.id.row_31, R.id.row_31, R.id.btn_confirm);
		assertEquals(0, db.getAutoGetBase(month));
		assertEquals(5000f, db.getMonthBaseSalary(month), 0.01f);
		assertEquals(4955f, db.calculateNetPay(month, "1"), 0.01f);
		assertTrue(basic.isFinishing());
	}

	/** Half an hour of time off typed as 0 . 5 is kept as 30 minutes, not 5 hours. */
	@Test
	public void halfAnHourOfTimeOffIsKept() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		db.ensureMonthlySummary("2026-11");
		Activity arrange = Robolectric.buildActivity(DataSummaryBasicOvertimeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DataSummaryBasicOvertimeActivity.class)
						.putExtra("txt", "arrange").putExtra("month", "2026-11")
						.putExtra("m_str", "2026-11-01--2026-11-30")).setup().get();
		DataSummaryIncomeActivityTest.press(arrange, R.id.kbn_my_ot_sum_two_arrange, R.id.btn_clear, R.id.row_31,
				R.id.row_30, R.id.row_11, R.id.btn_confirm);
		assertEquals(30, db.getArrangeMins("2026-11"));
	}
}
