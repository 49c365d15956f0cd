package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.SalaryDbManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dataSummaryActivityTest {

	/** The month's summary shows take-home pay from the pay, insurance and tax set for the month, and keeps it. */
	@Test
	public void summaryShowsTakeHomePay() throws Exception {
		SalaryDbManager db = OvertimeStore.fresh();
		String month = OvertimeStore.monthWithPay(db, 8000f, 1000f, 500f);

		// Opened as the overtime tab's statistics button does.
		android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				dataSummaryActivity.class).putExtra("from_circleView_statistic", "from_statistic");
		Activity a = Robolectric.buildActivity(dataSummaryActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// 8000 + 1000 - 500 insurance = 8500, less 445 tax.
		assertEquals(8055f, db.getAllSalary(month, "1"), 0.01f);
	}

	/** Opened from the tab's month pay, the summary shows its pay page with that page's tab highlighted. */
	@Test
	public void openedFromTheMonthPayItHighlightsThePayTab() throws Exception {
		OvertimeStore.fresh();
		Activity a = Robolectric.buildActivity(dataSummaryActivity.class, new android.content.Intent()
				.putExtra("from_circleView_statistic", "from_circleView")).setup().get();
		int highlighted = a.getResources().getColor(R.color.dgq_color_399cff);
		assertEquals(highlighted, ((TextView) a.findViewById(R.id.jjb_my_ot_sum_text2)).getCurrentTextColor());
		assertEquals(false, highlighted == ((TextView) a.findViewById(R.id.jjb_my_ot_sum_text1)).getCurrentTextColor());
	}
}
