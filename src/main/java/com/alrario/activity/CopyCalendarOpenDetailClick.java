/*
 * Launches SalaryInDetailActivity with the activity's context field, then passes
 * isCalendarDetailRed and false to preferences.a, like CalendarOpenDetailClick does for the other
 * calendar activity.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class CopyCalendarOpenDetailClick implements View.OnClickListener {

	final SalaryInDetailCalendarActivityCopyOf activity;

	CopyCalendarOpenDetailClick(SalaryInDetailCalendarActivityCopyOf activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View vv) {
		Intent intent = new Intent();
		intent.setClass(activity.context, SalaryInDetailActivity.class);
		activity.startActivity(intent);
		activity.preferences.a("isCalendarDetailRed", false);
	}
}
