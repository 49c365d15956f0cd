/*
 * Steps the salary detail view one period forward, only while queryOffset is below zero, so the
 * offset never goes above zero. It moves queryOffset and monthOffset together, shows the new
 * period's two ends as month.day, and reloads the data.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryInDetailNextPeriodClick implements View.OnClickListener {

	final SalaryInDetailActivity activity;

	SalaryInDetailNextPeriodClick(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.queryOffset < 0) {
			activity.queryOffset++;
			activity.monthOffset++;
			// If monthOffset rises above zero, the activity's resetMonthOffset is called.
			if (activity.monthOffset > 0) {
				SalaryInDetailActivity.resetMonthOffset(activity);
			}
			String date = activity.salaryDbManager.getMonthDateRange(activity.queryOffset);
			// The period comes as "start--end"; show month.day of both ends
			String[] info = date.split("--");
			// Each end must split on "-" into at least three parts, with month at index 1 and day
			// at index 2, or the indexing throws.
			String[] split1 = info[0].split("-");
			String[] split2 = info[1].split("-");
			String s = split1[1] + "." + split1[2] + "-" + split2[1] + "." + split2[2];
			activity.dateText.setText(s);
			activity.refreshData();
		}
	}
}
