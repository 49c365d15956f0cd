/*
 * Sends message 100 to the activity's handler, which flips and applies the sort order of the
 * current list.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryInDetailSortClick implements View.OnClickListener {

	final SalaryInDetailActivity activity;

	SalaryInDetailSortClick(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.handler.sendEmptyMessage(100);
	}
}
