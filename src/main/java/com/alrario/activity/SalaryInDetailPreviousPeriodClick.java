/*
 * Steps the salary detail view one period back with no lower bound, decrementing queryOffset and
 * monthOffset together, then shows the new period and reloads the data.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryInDetailPreviousPeriodClick implements View.OnClickListener {

	final SalaryInDetailActivity activity;

	SalaryInDetailPreviousPeriodClick(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.queryOffset--;
		activity.monthOffset--;
		String date = activity.salaryDbManager.getMonthDateRange(activity.queryOffset);
		// The period comes as "start--end"; show month.day of both ends
		String[] info = date.split("--");
		// The range must contain "--", and each end must split on "-" into at least three parts,
		// or the array indexing throws.
		String[] split1 = info[0].split("-");
		String[] split2 = info[1].split("-");
		String s = split1[1] + "." + split1[2] + "-" + split2[1] + "." + split2[2];

		activity.dateText.setText(s);
		activity.refreshData();
	}
}
