/*
 * Finishes SalaryInDetailActivity on click, the same call as SalaryInDetailBackClick.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryInDetailCloseClick implements View.OnClickListener {

	final SalaryInDetailActivity activity;

	SalaryInDetailCloseClick(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
