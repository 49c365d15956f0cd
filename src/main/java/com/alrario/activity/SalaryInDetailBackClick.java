/*
 * Finishes SalaryInDetailActivity on click.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryInDetailBackClick implements View.OnClickListener {

	final SalaryInDetailActivity activity;

	SalaryInDetailBackClick(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
